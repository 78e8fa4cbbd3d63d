/*
 * Holder for one cash-out order record: order id, amount and a date kept as an unparsed string. It
 * is delivered singly by `OnQueryCashOutOrderListener` and in lists by
 * `OnQueryCashOutHistoryListener`.
 */
package com.zeus.pay.api.entity;

public class CashOutOrderInfo {

    private String orderId;
    private int cash;
    private String date;

    public String getOrderId() {
        return orderId;
    }

    public int getCash() {
        return cash;
    }

    public String getDate() {
        return date;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "CashOutOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", cash=" + cash +
                ", date='" + date + '\'' +
                '}';
    }
}
