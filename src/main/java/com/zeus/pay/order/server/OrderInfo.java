/*
 * Holds the result of a successful server order: the central order id it was requested with and
 * the server's response text, which is kept as the extension passed on to channel payment.
 */
package com.zeus.pay.order.server;

public class OrderInfo {

    // C格式的中心订单号
    private String orderId;
    // 渠道透传参数
    private String extension;

    public OrderInfo(String orderId, String extra) {
        this.orderId = orderId;
        this.extension = extra;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
