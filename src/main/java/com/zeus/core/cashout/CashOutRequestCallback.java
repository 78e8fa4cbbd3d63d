/*
 * Receives the result of one CashOutTask's cash-out request and moves the outcome to the main
 * thread. On success it also starts a history query whose result refreshes the cached withdrawal
 * list in CashOutManager. On failure it only reports the failure.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

class CashOutRequestCallback implements RequestCallback {

    final CashOutTask task;

    CashOutRequestCallback(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(CashOutManager.TAG, "[cash out success] " + data);
        ZeusSDK.getInstance().runOnMainThread(new SuccessRunnable(CashOutRequestCallback.this));
        CashOutManager.requestCashOutHistory(new HistoryCacheListener(CashOutRequestCallback.this));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new FailureRunnable(CashOutRequestCallback.this, code, msg));
    }

}
