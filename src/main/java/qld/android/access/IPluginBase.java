/*
 * Contract for bridge plugins: get returns the plugin's shared instance, and handleMessage runs
 * one command with its data object.
 */
package qld.android.access;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import qld.jsbridge.BridgeWebView;

/**
 * 桥消息的插件，type 对应的插件由 PluginProducer 给出
 */
public interface IPluginBase {
    IPluginBase get();

    void handleMessage(String strMessage, JSONObject jsonObject, BridgeWebView bridgeWebView, Activity activity);
}
