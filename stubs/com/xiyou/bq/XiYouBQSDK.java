// 替身：西游数据统计 SDK，原 SDK 与统计服务在此无法获取；不上报，只记下收到的值。
package com.xiyou.bq;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.xiyou.bq.entity.TrackingOrder;
import com.xiyou.bq.entity.TrackingPay;
import com.xiyou.bq.entity.TrackingUser;
import com.xiyou.sdk.common.utils.LogUtils;

/**
 * Each method ignores its activity and only logs what it receives; init calls
 * setting.toJSONString, so a null setting throws NullPointerException.
 */
public class XiYouBQSDK {
    private static final XiYouBQSDK instance = new XiYouBQSDK();

    public static XiYouBQSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, JSONObject setting) {
        LogUtils.d("XiYouBQSDK.init " + setting.toJSONString());
    }

    public void setTrackingRegister(TrackingUser user) {
        LogUtils.d("XiYouBQSDK.setTrackingRegister " + user);
    }

    public void setTrackingLogin(TrackingUser user) {
        LogUtils.d("XiYouBQSDK.setTrackingLogin " + user);
    }

    public void setTrackingOrder(TrackingOrder order) {
        LogUtils.d("XiYouBQSDK.setTrackingOrder " + order);
    }

    public void setTrackingPay(TrackingPay pay) {
        LogUtils.d("XiYouBQSDK.setTrackingPay " + pay);
    }

    public void setTrackingEvent(String eventName, String extString) {
        LogUtils.d("XiYouBQSDK.setTrackingEvent eventName=" + eventName + ", extString=" + extString);
    }
}
