/*
 * Handles the confirm button of the mobile-network prompt. It closes the dialog, then passes the
 * task's activity, file info, download info and listener straight to
 * ApkDownloadManager.startWifiDownload.
 */
package com.zeus.core.apkdownload;

import android.content.DialogInterface;

class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final MobileNetworkDialogTask dialogTask;

    ConfirmDownloadClickListener(MobileNetworkDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消弹窗
        dialog.cancel();
        // 立即开始下载
        ApkDownloadManager.startWifiDownload(
                dialogTask.activity,
                dialogTask.downloadTask,
                dialogTask.downloadInfo,
                dialogTask.listener);
    }
}
