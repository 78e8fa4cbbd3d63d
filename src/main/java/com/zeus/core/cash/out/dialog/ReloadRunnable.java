/*
 * Refreshes the apply-count tips of the submitter's dialog when CashOutSubmitListener posts it
 * after a submit.
 */
package com.zeus.core.cash.out.dialog;

class ReloadRunnable implements Runnable {
    final CashOutSubmitListener submitter;
    ReloadRunnable(CashOutSubmitListener dialog) {
        super();
        this.submitter = dialog;
    }

    @Override
    public void run() {
        submitter.dialog.updateApplyCountTips();
    }
}
