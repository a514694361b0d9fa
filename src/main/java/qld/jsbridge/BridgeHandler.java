/*
 * Callback that receives each URI-decoded message the page sends over the bridge.
 */
package qld.jsbridge;

/**
 * 处理页面经桥发来的消息
 */
public interface BridgeHandler {
    void handler(String data);
}
