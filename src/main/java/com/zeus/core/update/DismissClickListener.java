/*
 * Listener for the "以后再说" button; it only tells the caller's OnUpdateEndListener, if there is one,
 * that the update flow has ended.
 */
package com.zeus.core.update;

import android.content.DialogInterface;

//关闭更新
class DismissClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask task;

    DismissClickListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (task.listener != null) {
            task.listener.OnUpdateEnd();
        }
    }
}
