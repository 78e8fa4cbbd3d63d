/*
 * Replays the cached history list from CashOutManager to a listener, reading the field when it
 * runs rather than when it is constructed.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;

final class HistorySuccessRunnable implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    HistorySuccessRunnable(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSuccess(CashOutManager.cashOutHistory);
        }
    }

}
