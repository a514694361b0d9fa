// 替身：西游游戏数据 SDK，原 SDK 与其服务器在此无法获取；每个调用只记日志，不连任何服务器。
package com.xiyou.gamedata;

import android.app.Activity;

import com.xiyou.gamedata.model.ConfigParams;
import com.xiyou.sdk.common.utils.LogUtils;

/**
 * init logs params through ConfigParams.toString, printing null for a null params; the activity is
 * ignored.
 */
public class XiYouGameData {
    private static final XiYouGameData instance = new XiYouGameData();

    public static XiYouGameData getInstance() {
        return instance;
    }

    public void init(Activity activity, ConfigParams params) {
        LogUtils.d("XiYouGameData.init " + params);
    }

    public void wsConnection(int enable, String url) {
        LogUtils.d("XiYouGameData.wsConnection enable=" + enable + ", url=" + url);
    }

    public void onStart() {
        LogUtils.d("XiYouGameData.onStart");
    }

    public void onResume() {
        LogUtils.d("XiYouGameData.onResume");
    }

    public void onPause() {
        LogUtils.d("XiYouGameData.onPause");
    }

    public void onStop() {
        LogUtils.d("XiYouGameData.onStop");
    }

    public void onDestroy() {
        LogUtils.d("XiYouGameData.onDestroy");
    }
}
