/*
 * Pairs a `PayParams` with the Zeus order id and an extension string.
 * `ChannelPayAnalytics.payAnalytics` reads the params and the Zeus order id from it, and ignores
 * any `PayInfo` whose params are null.
 */
package com.zeus.pay.api.entity;

public class PayInfo {

    private PayParams payParams;
    private String zeusOrderId;

    private String extension;

    public String getExtension() {
        return extension;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "payParams=" + payParams +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
