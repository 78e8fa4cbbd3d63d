/*
 * Starts the exit countdown each time the dialog appears: it shows 9 at once and schedules the
 * tick for 8 one second later.
 */
package com.zeus.core.exit;

import android.content.DialogInterface;

import com.zeus.core.utils.LogUtils;

class ExitDialogShowListener implements DialogInterface.OnShowListener {

    final ExitGameDialog dialog;

    ExitDialogShowListener(ExitGameDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.d(ExitGameDialog.TAG, "[ExitGameDialog onShow] ");
        // countDownView is bound in initView; the null check covers a show that happens before the
        // view is bound.
        if (this.dialog.countDownView != null) {
            this.dialog.countDownView.setText(String.format(this.dialog.countDownFormat, 9));
            this.dialog.sendCountDown(8);
        }
    }

}
