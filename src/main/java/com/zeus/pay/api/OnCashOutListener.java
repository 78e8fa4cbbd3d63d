/*
 * Callback for a cash-out request, with a `CashOutInfo` on success and on failure.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutInfo;

public interface OnCashOutListener {

    void onSuccess(CashOutInfo info);

    void onFailed(int code, String message, CashOutInfo info);
}
