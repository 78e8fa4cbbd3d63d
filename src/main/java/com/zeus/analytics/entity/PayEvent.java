package com.zeus.analytics.entity;

/**
 * 支付事件
 */
public class PayEvent {

    PayEventType payEvent;
    /**
     * 支付场景
     */
    String payScene;
    /**
     * 商品类型
     */
    String productCategory;
    /**
     * zeus服务器订单号
     */
    String zeusOrderId;
    /**
     * 游戏订单号
     */
    String gameOrderId;
    String productId;
    String productName;
    String productDesc;
    /**
     * 商品价格, 单位: 分
     */
    int price;
    /**
     * 购买数量
     */
    int buyNum = 1;
    String extraMessage;
    /**
     * 失败时的详细信息
     */
    String detail;
    /**
     * 支付平台
     */
    String payPlatform;

    public PayEventType getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(PayEventType payEvent) {
        this.payEvent = payEvent;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public enum PayEventType {
        /**
         * 向zeus下单
         */
        CHECKOUT_ZEUS,
        CHECKOUT_ZEUS_FAILED,
        /**
         * zeus服务器订单
         */
        ORDER_ZEUS,
        ORDER_ZEUS_SUCCESS,
        ORDER_ZEUS_FAILED,
        /**
         * 调起渠道支付
         */
        CHECKOUT_CHANNEL,
        PAY_CANCEL,
        PAY_FAILED,
        /**
         * 渠道支付成功
         */
        CHANNEL_SUCCESS,
        /**
         * zeus确认支付成功
         */
        ZEUS_SUCCESS,
        /**
         * 游戏确认发货
         */
        CP_SUCCESS
    }
}
