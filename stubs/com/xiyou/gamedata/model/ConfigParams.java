// 替身：西游游戏数据 SDK 的初始化参数，原 SDK 在此无法获取。
package com.xiyou.gamedata.model;

/**
 * Stored values serve only toString's log output.
 */
public class ConfigParams {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", appKey=" + appKey;
    }
}
