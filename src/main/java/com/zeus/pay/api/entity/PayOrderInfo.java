package com.zeus.pay.api.entity;

import com.alibaba.fastjson.JSON;

/**
 * 支付成功（或补单）返回给游戏的订单信息
 */
public class PayOrderInfo {

    private String orderId;
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    private String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /**
     * JSON object of the order's fields (the game pastes it into JS as an object literal).
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
