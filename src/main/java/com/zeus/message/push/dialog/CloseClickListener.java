/*
 * Handles the close icon: it reports BUTTON_NEGATIVE to the dialog's closeListener if one is set,
 * then dismisses and cancels the dialog.
 */
package com.zeus.message.push.dialog;

import android.content.DialogInterface;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NotificationDialog dialog;

    CloseClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // The close still happens when closeListener is null.
        dialog.dismiss();
        dialog.cancel();
    }
}
