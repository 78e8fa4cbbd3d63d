/*
 * Result of a channel payment, handed to `OnChannelPayListener.onPaySuccess`. It carries the game
 * and Zeus order ids, product data, developer payload, price, the channel's order id, extra info
 * and the pay platform. Setters store values as given, with no checks or conversion. `toString`
 * lists every field for logging.
 */
package com.zeus.pay.api.entity;

public class ChannelPayResult {

    /**
     * These five strings start empty, so their getters return "" rather than null unless a setter
     * stores null.
     */
    private String orderId = "";
    private String zeusOrderId = "";
    private String productId = "";
    private String productName = "";
    private String developerPayload = "";
    /**
     * Defaults to 0 when no price is set.
     */
    private int price;

    /**
     * Unlike the fields above, these start null until set.
     */
    private String channelOrderId;
    private String extraInfo;

    private String payPlat;

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayPlat() {
        return payPlat;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPlat(String payPlat) {
        this.payPlat = payPlat;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }


    @Override
    public String toString() {
        return "ChannelPayResult{" +
                "orderId='" + orderId + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", price=" + price +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", payPlat='" + payPlat + '\'' +
                '}';
    }
}
