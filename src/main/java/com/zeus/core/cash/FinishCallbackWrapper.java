/*
 * Wraps a FinishCallback so that when the dialog finishes the caller is notified and
 * CashOutManager's dialog guard is reset.
 */
package com.zeus.core.cash;

final class FinishCallbackWrapper implements CashOutManager.FinishCallback {

    final CashOutManager.FinishCallback callback;

    FinishCallbackWrapper(CashOutManager.FinishCallback delegate) {
        this.callback = delegate;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
        // Runs even for a null delegate, so showCashOutDialog can open a dialog again.
        CashOutManager.dialogShowing = false;
    }
}
