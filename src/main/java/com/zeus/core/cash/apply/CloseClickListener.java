/*
 * Dismisses the owning CashApplyDialog when its close image is clicked.
 */
package com.zeus.core.cash.apply;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CashApplyDialog dialog;

    CloseClickListener(CashApplyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
