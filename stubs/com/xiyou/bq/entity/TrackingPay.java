// 替身：西游数据统计 SDK 的支付实体，原 SDK 在此无法获取。
package com.xiyou.bq.entity;

/**
 * Setters only store values; toString joins all six as name=value pairs, printing null for any
 * never set.
 */
public class TrackingPay {
    private Integer currencyAmount;
    private Integer productCount;
    private String productId;
    private String productName;
    private String transactionId;
    private String contentType;

    public void setCurrencyAmount(Integer currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return "currencyAmount=" + currencyAmount + ", productCount=" + productCount + ", productId=" + productId
                + ", productName=" + productName + ", transactionId=" + transactionId + ", contentType=" + contentType;
    }
}
