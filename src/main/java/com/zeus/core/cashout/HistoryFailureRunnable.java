/*
 * Reports a network error for a history query as code -4 with a fixed message. Nothing is reported
 * when no listener was supplied.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;

final class HistoryFailureRunnable implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    HistoryFailureRunnable(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(-4, "网络异常");
        }
    }

}
