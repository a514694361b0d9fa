// 替身：西游数据统计 SDK 的订单实体，原 SDK 在此无法获取。
package com.xiyou.bq.entity;

/**
 * Its three setter values are kept only so toString can log them.
 */
public class TrackingOrder {
    private Integer currencyAmount;
    private String transactionId;
    private String extension;

    public void setCurrencyAmount(Integer currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "currencyAmount=" + currencyAmount + ", transactionId=" + transactionId + ", extension=" + extension;
    }
}
