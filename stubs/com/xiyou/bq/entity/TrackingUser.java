// 替身：西游数据统计 SDK 的用户实体，原 SDK 在此无法获取。
package com.xiyou.bq.entity;

/**
 * toString gives accountId=null when unset.
 */
public class TrackingUser {
    private String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "accountId=" + accountId;
    }
}
