/*
 * Opens the dialog's cashOutHelper when the detail view is clicked.
 */
package com.zeus.core.cash.out.dialog;

import android.view.View;

class ShowDetailDialogClickListener implements View.OnClickListener {
    final CashOutMainDialog dialog;
    ShowDetailDialogClickListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The guard skips a helper that is null or already showing, so repeated taps open it only
        // once.
        if (dialog.cashOutHelper != null && !dialog.cashOutHelper.isShowing()) {
            dialog.cashOutHelper.show();
        }
    }
}
