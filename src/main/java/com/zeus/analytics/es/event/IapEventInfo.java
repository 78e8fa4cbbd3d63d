/*
 * Describes one payment event: the BaseEventInfo fields plus platform, scene, three order ids,
 * amount, currency, product and lifetime and daily pay totals. toJson writes them into one flat
 * JSONObject, and toString lists them for logs. Amounts and counts are ints that start at 0,
 * currency starts as CNY, and the other strings start empty.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class IapEventInfo extends BaseEventInfo {

    private String payPlat = "";
    private String scene = "";
    private String orderId = "";
    private String cpOrderId = "";
    private String tpOrderId = "";
    private int money;
    /**
     * Sent as given; nothing here converts money between currencies.
     */
    private String currency = "CNY";
    private String productId = "";
    private String productName = "";
    private int productNum;
    private int ltPayCount;
    private int ltPayMoney;
    private int todayPayCount;
    private int todayPayMoney;

    /**
     * Order ids go out as oid, cp_oid and tp_oid. Lifetime totals use the lt_ prefix and daily
     * totals the today_ prefix. The shared fields use the same keys as the other event classes.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", this.analyticsApiVersion);
            jsonObject.put("e", this.eventName);
            jsonObject.put("ts", this.timestamp);
            jsonObject.put("tid", this.traceId);
            jsonObject.put("ctag", this.configTag);
            jsonObject.put("lv", this.lv);
            jsonObject.put("stage", this.stage);
            jsonObject.put("round", this.round);
            jsonObject.put("network", this.network);
            jsonObject.put("plat", this.payPlat);
            jsonObject.put("scene", this.scene);
            jsonObject.put("oid", this.orderId);
            jsonObject.put("cp_oid", this.cpOrderId);
            jsonObject.put("tp_oid", this.tpOrderId);
            jsonObject.put("money", this.money);
            jsonObject.put("currency", this.currency);
            jsonObject.put("product_id", this.productId);
            jsonObject.put("product_num", this.productNum);
            jsonObject.put("lt_pay_count", this.ltPayCount);
            jsonObject.put("lt_pay_money", this.ltPayMoney);
            jsonObject.put("today_pay_count", this.todayPayCount);
            jsonObject.put("today_pay_money", this.todayPayMoney);
            return jsonObject;
        } catch (JSONException e) {
            // On a JSONException the trace is printed and null is returned instead of a partial
            // object.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A whole int taken as given; no scaling or rounding happens here.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setTodayPayCount(int todayPayCount) {
        this.todayPayCount = todayPayCount;
    }

    public void setTodayPayMoney(int todayPayMoney) {
        this.todayPayMoney = todayPayMoney;
    }

    public void setLtPayCount(int ltPayCount) {
        this.ltPayCount = ltPayCount;
    }

    public void setLtPayMoney(int ltPayMoney) {
        this.ltPayMoney = ltPayMoney;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPlat(String payPlat) {
        this.payPlat = payPlat;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }


    /**
     * The log text calls the totals totalRecharge* and todayRecharge* instead of their JSON keys,
     * and leaves out analyticsApiVersion.
     */
    @Override
    public String toString() {
        return "IapEventInfo{" +
                "network='" + network + '\'' +
                ", payPlat='" + payPlat + '\'' +
                ", scene='" + scene + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", tpOrderId='" + tpOrderId + '\'' +
                ", money=" + money +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productNum=" + productNum +
                ", totalRechargeCount=" + ltPayCount +
                ", totalRechargeMoney=" + ltPayMoney +
                ", todayRechargeCount=" + todayPayCount +
                ", todayRechargeMoney=" + todayPayMoney +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                '}';
    }
}
