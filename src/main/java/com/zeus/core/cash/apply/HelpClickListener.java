/*
 * Shows the help tips of CashApplyDialog when the help view is clicked.
 */
package com.zeus.core.cash.apply;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final CashApplyDialog dialog;

    HelpClickListener(CashApplyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The guard stops a repeated tap from calling show on a tips dialog that is already open.
        if (dialog.tipsDialog != null && !dialog.tipsDialog.isShowing()) {
            dialog.tipsDialog.show();
        }
    }
}
