package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    CloseButtonListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.closeClickListener != null) {
            dialog.closeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
