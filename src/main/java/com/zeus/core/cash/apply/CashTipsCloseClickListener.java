/*
 * Closes its CashTipsDialog when the tied view is clicked.
 */
package com.zeus.core.cash.apply;

import android.view.View;

class CashTipsCloseClickListener implements View.OnClickListener {
    final CashTipsDialog dialog;
    CashTipsCloseClickListener(CashTipsDialog dialog) {
        super();
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
