package com.zeus.core.module.cash.ui.main;

import android.view.View;

/**
 * Closes the main cash-out dialog and then notifies finishListener, the same steps as
 * DialogDismissListener.
 */
class BackClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    BackClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Goes through CashOutDialog's dismiss override, which closes the ad.
        dialog.dismiss();
        dialog.cancel();
        if (dialog.finishListener != null) {
            dialog.finishListener.onFinish();
        }
    }

}
