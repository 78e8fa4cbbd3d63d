/*
 * Serves as the inner withdrawal dialog's finish callback: it closes the outer main dialog too,
 * then forwards to the caller's finish listener.
 */
package com.zeus.core.module.cash.ui.main;

import com.zeus.core.cash.CashOutManager;

class DialogDismissListener implements CashOutManager.FinishCallback {

    final CashOutDialog dialog;

    DialogDismissListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        dialog.cancel();
        if (dialog.finishListener != null) {
            dialog.finishListener.onFinish();
        }
    }

}
