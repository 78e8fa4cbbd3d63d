/*
 * Listener for the update dialog's close button; it only tells the caller's OnUpdateEndListener,
 * if there is one, that the update flow has ended.
 */
package com.zeus.core.update;

import android.content.DialogInterface;

//关闭更新
class CloseClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask task;

    CloseClickListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.listener != null) {
            task.listener.OnUpdateEnd();
        }
    }
}
