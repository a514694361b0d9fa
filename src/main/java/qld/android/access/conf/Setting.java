/*
 * Singleton plugin that serializes the data of the page's initSetting command back to a JSON
 * string and hands it to the host's ResponseActivity as a SETTING action. The host has to call
 * setResponseActivity first: until then initSetting messages are dropped without any log, and
 * other commands are always ignored.
 */
package qld.android.access.conf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;
import qld.jsbridge.ResponseActivity;

/**
 * 页面下发的配置交给宿主处理
 */
public class Setting implements IPluginBase {

    private static Setting setting;
    private final static String __CmdInitSetting = "initSetting";
    private ResponseActivity responseActivity;

    private Setting() {

    }

    public static synchronized Setting getInstance() {
        if (setting == null) {
            setting = new Setting();
        }

        return setting;
    }

    public void setResponseActivity(ResponseActivity responseActivity) {
        this.responseActivity = responseActivity;
    }

    @Override
    public IPluginBase get() {
        return getInstance();
    }

    @Override
    public void handleMessage(String strMessage, JSONObject jsonObject, BridgeWebView bridgeWebView, Activity activity) {
        switch (strMessage) {
            case __CmdInitSetting:
                if (responseActivity != null) {
                    // Once responseActivity is set, a message without a data object makes
                    // toJSONString throw on null, which BridgeMessageHandler catches.
                    responseActivity.immediatelyHandle(ResponseActivity.Action.SETTING, jsonObject.toJSONString());
                }
                break;

            default:
                break;
        }
    }
}
