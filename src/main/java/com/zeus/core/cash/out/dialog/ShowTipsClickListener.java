/*
 * Opens the dialog's requester, the same one CashOutSubmitListener dismisses on submit.
 */
package com.zeus.core.cash.out.dialog;

import android.view.View;

class ShowTipsClickListener implements View.OnClickListener {

    final CashOutMainDialog dialog;

    ShowTipsClickListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Skips a requester that is null or already open.
        if (dialog.requester != null && !dialog.requester.isShowing()) {
            dialog.requester.show();
        }
    }
}
