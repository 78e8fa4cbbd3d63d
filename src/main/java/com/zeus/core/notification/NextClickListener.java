/*
 * Advances the dialog to its next message on tap, and does nothing on the last message, so the
 * index never passes count - 1.
 */
package com.zeus.core.notification;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    private final NotificationDialog dialog;

    NextClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.index < dialog.count - 1) {
            dialog.index++;
            dialog.showMessage(dialog.messages.get(dialog.index));
        }
    }
}
