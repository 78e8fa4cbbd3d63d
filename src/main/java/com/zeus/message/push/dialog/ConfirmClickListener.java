/*
 * Handles the confirm button: it passes BUTTON_POSITIVE to the dialog's confirmListener when
 * present, then dismisses and cancels the dialog, so every confirm tap ends the dialog.
 */
package com.zeus.message.push.dialog;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final NotificationDialog dialog;

    ConfirmClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
        dialog.cancel();
    }
}
