/*
 * Handles the WIFI auto-download button. It closes the dialog, reports to the listener through
 * onFailed with a WIFI-auto-download message, and posts a SaveDownloadRecordTask to record the
 * request.
 */
package com.zeus.core.apkdownload;

import android.content.DialogInterface;

import com.zeus.core.ZeusSDK;

class WifiAutoDownloadClickListener implements DialogInterface.OnClickListener {

    final MobileNetworkDialogTask dialogTask;

    WifiAutoDownloadClickListener(MobileNetworkDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // 回调用户
        if (dialogTask.listener != null) {
            dialogTask.listener.onFailed(dialogTask.downloadInfo, "WIFI自动下载");
        }
        // 保存待下载表
        ZeusSDK.getInstance().post(new SaveDownloadRecordTask(this));
    }

}
