/*
 * Handles the Yes button: it closes the dialog, then runs the caller's exit callback or, if none
 * was set, exits the app through AppUtils.
 */
package com.zeus.core.exit;

import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {

    final ExitGameDialog dialog;

    ExitDialogConfirmListener(ExitGameDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // A set callback replaces the built-in app exit entirely.
        if (dialog.exitCallback != null) {
            dialog.exitCallback.onConfirm();
        } else {
            dialog.exitApp();
        }
    }

}
