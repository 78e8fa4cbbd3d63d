/*
 * Opens the certification dialog by starting ZeusDialogActivity with dialog type 104. It does this
 * only when the SDK has a context and RealNameManager does not report a dialog already showing.
 * FLAG_ACTIVITY_NEW_TASK is added because the SDK context is not necessarily an Activity.
 */
package com.zeus.core.certification;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;

final class ShowCertificationTask implements Runnable {
    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null && !RealNameManager.dialogShowing) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 104);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
