/*
 * Bridges a finished download back to the dialog: DownloadProgressListener calls it on completion,
 * and it closes the dialog and notifies the caller's listener only for optional upgrades.
 */
package com.zeus.core.update;

import android.content.DialogInterface;

class DownloadEndCallback implements UpdateManager.OnUpdateEndListener{
    final ConfirmClickListener confirmListener;
    final DialogInterface dialog;
    DownloadEndCallback(ConfirmClickListener confirmListener, DialogInterface dialog){
        this.confirmListener=confirmListener;
        this.dialog=dialog;
    }
    @Override
    public void OnUpdateEnd() {
        // For a forced upgrade the dialog is left open and the caller's listener is not notified.
        if (!confirmListener.task.forceUpgrade) {
            dialog.dismiss();
            dialog.cancel();

            if (confirmListener.task.listener != null) {
                confirmListener.task.listener.OnUpdateEnd();
            }
        }
    }
}
