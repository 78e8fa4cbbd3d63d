/*
 * Mutable holder for a cash-out request: amount, account, real name, reason and order id. It is
 * passed to both `OnCashOutListener` callbacks, failure included. It does no checks, so fields
 * stay null or zero until set, and `toString` prints every field for logging.
 */
package com.zeus.pay.api.entity;

public class CashOutInfo {

    private int cash;
    private String account;
    private String realName;
    private String reason;

    private String orderId;


    public String getAccount() {
        return account;
    }

    public int getCash() {
        return cash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRealName() {
        return realName;
    }

    public String getReason() {
        return reason;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "CashOutInfo{" +
                "account='" + account + '\'' +
                ", realName='" + realName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cash=" + cash +
                ", reason='" + reason + '\'' +
                '}';
    }
}
