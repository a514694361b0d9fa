/*
 * Maps a plugin type name to the shared instance of the matching plugin. The result is stored in
 * one static field that every lookup overwrites.
 */
package qld.android.access;

import com.xiyou.sdk.common.utils.LogUtils;

import qld.android.access.ads.PluginAds;
import qld.android.access.conf.Setting;
import qld.android.access.trackingio.PluginTrackingIO;

class PluginProducer {

    private static final String __PLUGIN_TRACKINGIO__ = "TrackingIO";
    private static final String __PLUGIN_ADS__ = "Ads";
    private static final String __PLUGIN_SETTING__ = "Setting";
    private static IPluginBase pluginBase;

    static IPluginBase lookup(String type) {
        // An unknown name yields null and logs an error. A null name throws NullPointerException
        // from the string switch.
        switch (type) {
            case __PLUGIN_SETTING__:
                pluginBase = Setting.getInstance();
                break;

            case __PLUGIN_TRACKINGIO__:
                pluginBase = PluginTrackingIO.getInstance();
                break;

            case __PLUGIN_ADS__:
                pluginBase = PluginAds.getInstance();
                break;

            default:
                pluginBase = null;
                LogUtils.e("Unknown plugin:" + type);
                break;
        }

        return pluginBase;
    }
}
