/*
 * Lazily created singleton plugin that forwards the page's showAd command, with the adType field
 * of its data, to XiYouAdSDK for the current activity; any other command is ignored.
 */
package qld.android.access.ads;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.xiyou.ad.XiYouAdSDK;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;

/**
 * 把页面的广告请求交给 XiYouAdSDK
 */
public class PluginAds implements IPluginBase {

    private static PluginAds pluginAds;
    private final static String __CmdShowAd = "showAd";

    private PluginAds() {

    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized PluginAds getInstance() {
        if (pluginAds == null) {
            pluginAds = new PluginAds();
        }

        return pluginAds;
    }

    @Override
    public IPluginBase get() {
        return getInstance();
    }

    @Override
    public void handleMessage(String strMessage, JSONObject jsonObject, BridgeWebView bridgeWebView, Activity activity) {
        switch (strMessage) {
            case __CmdShowAd:
                // A message without a data object gives a null jsonObject and throws here;
                // BridgeMessageHandler catches and logs it.
                XiYouAdSDK.getInstance().showAd(activity, jsonObject.getString("adType"));
                break;

            default:
                break;
        }
    }
}
