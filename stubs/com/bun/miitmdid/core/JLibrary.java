// 替身：MSA 设备标识 SDK 的入口，原 SDK 及其本地库在此无法获取；不取任何设备标识。
package com.bun.miitmdid.core;

import android.content.Context;

import com.xiyou.sdk.common.utils.LogUtils;

public class JLibrary {
    public static void InitEntry(Context context) {
        LogUtils.d("JLibrary.InitEntry " + context.getPackageName());
    }
}
