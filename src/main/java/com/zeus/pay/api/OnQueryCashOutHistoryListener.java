/*
 * Callback for a cash-out history query, giving a list of `CashOutOrderInfo` or a code and
 * message.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

public interface OnQueryCashOutHistoryListener {

    void onSuccess(List<CashOutOrderInfo> list);

    void onFailed(int code, String message);
}
