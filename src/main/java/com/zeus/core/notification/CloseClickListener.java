/*
 * Closes the notification dialog when its close button is tapped, by dismissing and then
 * cancelling it.
 */
package com.zeus.core.notification;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final NotificationDialog dialog;

    CloseClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
