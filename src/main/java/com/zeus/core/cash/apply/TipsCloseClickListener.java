/*
 * Dismisses the GetInfoTipsDialog when its close view is clicked.
 */
package com.zeus.core.cash.apply;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {
    final GetInfoTipsDialog dialog;
    TipsCloseClickListener(GetInfoTipsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
