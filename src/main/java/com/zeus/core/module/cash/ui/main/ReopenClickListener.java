/*
 * Bound to the apply button when some option is enabled. It shows the prepared withdrawal dialog
 * unless that dialog is already showing.
 */
package com.zeus.core.module.cash.ui.main;

import android.view.View;

class ReopenClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    ReopenClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cashContent != null && !dialog.cashContent.isShowing()) {
            dialog.cashContent.show();
        }
    }

}
