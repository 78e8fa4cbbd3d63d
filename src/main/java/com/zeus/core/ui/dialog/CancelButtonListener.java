package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    CancelButtonListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelClickListener != null) {
            dialog.cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
