/*
 * Dismisses the owning CashOutMainDialog when the tied view is clicked.
 */
package com.zeus.core.cash.out.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CashOutMainDialog dialog;
    DismissClickListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
