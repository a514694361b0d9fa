// 替身：西游广告 SDK，原 SDK 与广告服务在此无法获取；不展示广告，只记下请求。
package com.xiyou.ad;

import android.app.Activity;

import com.xiyou.sdk.common.utils.LogUtils;

/**
 * Methods ignore the activity argument; showAd logs only adType.
 */
public class XiYouAdSDK {
    private static final XiYouAdSDK instance = new XiYouAdSDK();

    public static XiYouAdSDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        LogUtils.d("XiYouAdSDK.init");
    }

    public void showAd(Activity activity, String adType) {
        LogUtils.d("XiYouAdSDK.showAd adType=" + adType);
    }
}
