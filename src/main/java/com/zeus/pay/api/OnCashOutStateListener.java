/*
 * Callback for the stages of a cash-out on a `CashOutItemInfo`: request start, success and
 * failure, each with a type string.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutItemInfo;

public interface OnCashOutStateListener {

    void onCashOutRequestStart(CashOutItemInfo info, String type);

    void onCashOutSuccess(CashOutItemInfo info, String type);

    void onCashOutFailed(int code, String message, CashOutItemInfo info, String type);
}
