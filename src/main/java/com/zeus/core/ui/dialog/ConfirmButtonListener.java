package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    ConfirmButtonListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmClickListener != null) {
            dialog.confirmClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        if (dialog.confirmButtonDismissDialog) {
            dialog.dismiss();
        }
    }
}
