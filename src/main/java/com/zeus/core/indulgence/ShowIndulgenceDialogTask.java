/*
 * Launches ZeusDialogActivity with dialog type 103 and the IndulgenceInfo as extras. It does
 * nothing when IndulgenceManager.dialogShowing is set or no context is available, and it does not
 * set that flag itself.
 */
package com.zeus.core.indulgence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;

final class ShowIndulgenceDialogTask implements Runnable {
    final com.zeus.core.indulgence.IndulgenceInfo info;

    ShowIndulgenceDialogTask(com.zeus.core.indulgence.IndulgenceInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            if (!IndulgenceManager.dialogShowing) {
                Intent intent = new Intent();
                intent.setClass(context, ZeusDialogActivity.class);
                intent.putExtra("DIALOG_TYPE", 103);
                intent.putExtra("INDULGENCE_INFO", info);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
