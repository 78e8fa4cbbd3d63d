/*
 * Opens ZeusDialogActivity in a new task and hands it the UpdateInfo as an extra. Because the
 * extra is a Parcelable, UpdateInfo implements Parcelable and is rebuilt through
 * UpdateInfoCreator.
 */
package com.zeus.core.update;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;

final class LaunchUpdateDialogTask implements Runnable {

    final UpdateInfo updateInfo;
    LaunchUpdateDialogTask(UpdateInfo updateInfo){
        this.updateInfo=updateInfo;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();

        // Without a context the dialog is simply not shown.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 105);
            intent.putExtra("VERSION_UPDATE_INFO", updateInfo);//存入附加参数
            // Needed because the SDK context may not be an Activity, and starting an activity from
            // a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
