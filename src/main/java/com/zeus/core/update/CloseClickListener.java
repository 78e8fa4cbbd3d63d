package com.zeus.core.update;

import android.content.DialogInterface;

//关闭更新
class CloseClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask task;

    CloseClickListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (task.listener != null) {
            task.listener.OnUpdateEnd();
        }
    }
}
