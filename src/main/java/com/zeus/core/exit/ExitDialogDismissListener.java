/*
 * Stops the countdown whenever the exit dialog is dismissed, for any reason, by clearing every
 * pending message on its handler so that no tick fires on a closed dialog.
 */
package com.zeus.core.exit;

import android.content.DialogInterface;

import com.zeus.core.utils.LogUtils;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {

    final ExitGameDialog dialog;

    ExitDialogDismissListener(ExitGameDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.d(ExitGameDialog.TAG, "[ExitGameDialog onDismiss] ");
        this.dialog.cancelCountDown();
    }

}
