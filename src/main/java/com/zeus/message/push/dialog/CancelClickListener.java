/*
 * Handles the cancel button: it calls the dialog's cancelListener with BUTTON_NEGATIVE if one is
 * set, then closes the dialog.
 */
package com.zeus.message.push.dialog;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NotificationDialog dialog;

    CancelClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // The dialog closes whether or not a listener was set.
        dialog.dismiss();
        dialog.cancel();
    }
}
