/*
 * Parses each bridge message from the page as JSON and passes its cmd and data object to the
 * plugin that PluginProducer.lookup returns for its type, along with the web view and activity
 * fixed at construction. A message whose type yields no plugin is dropped here, and any exception
 * from parsing or from the plugin is caught and logged with the raw message.
 */
package qld.android.access;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiyou.sdk.common.utils.LogUtils;

import qld.jsbridge.BridgeHandler;
import qld.jsbridge.BridgeWebView;

/**
 * 把页面消息 {"type", "cmd", "data"} 分发给 type 对应的插件
 */
public class BridgeMessageHandler implements BridgeHandler {
    private final BridgeWebView bridgeWebView;
    private final Activity activity;

    public BridgeMessageHandler(BridgeWebView bridgeWebView, Activity activity) {
        this.bridgeWebView = bridgeWebView;
        this.activity = activity;
    }

    @Override
    public void handler(String data) {
        try {
            JSONObject message = JSON.parseObject(data);
            IPluginBase plugin = PluginProducer.lookup(message.getString("type"));
            if (plugin != null) {
                plugin.handleMessage(message.getString("cmd"), message.getJSONObject("data"), bridgeWebView, activity);
            }
        } catch (Exception e) {
            LogUtils.e("消息处理失败:" + data + " " + e);
        }
    }
}
