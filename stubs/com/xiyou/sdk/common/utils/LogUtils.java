// 替身：西游 SDK 的日志工具，原 SDK 在此无法获取；经 android.util.Log 输出。
package com.xiyou.sdk.common.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "XiYouSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
