/*
 * Stores a deferred download request, built from the mobile-network dialog's data, as an
 * insert-or-update keyed on package name and download URL. App key, name, package, URL and MD5 are
 * copied from the file info, and the icon URL from the download info, into a new
 * PendingDownloadModel. Then any pending row with the same package and URL is looked up. A match
 * has its fields overwritten and is updated; otherwise the new model is inserted.
 */
package com.zeus.core.apkdownload;

import com.zeus.core.database.DownloadStore;
import com.zeus.core.download.model.PendingDownloadModel;

class SaveDownloadRecordTask implements Runnable {
    final WifiAutoDownloadClickListener clickListener;

    SaveDownloadRecordTask(WifiAutoDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        PendingDownloadModel downloadModel = new PendingDownloadModel();
        downloadModel.setAppKey(clickListener.dialogTask.downloadTask.getAppKey());
        downloadModel.setAppName(clickListener.dialogTask.downloadTask.getAppName());
        downloadModel.setPackageName(clickListener.dialogTask.downloadTask.getPackageName());
        downloadModel.setDownloadUrl(clickListener.dialogTask.downloadTask.getDownloadUrl());
        downloadModel.setIconUrl(clickListener.dialogTask.downloadInfo.getIconUrl());
        downloadModel.setApkMd5(clickListener.dialogTask.downloadTask.getApkMd5());
        // 检查下载表是否已存在同一条的下载任务
        PendingDownloadModel pendingInfo = DownloadStore.getInstance()
                .findPendingInfo(clickListener.dialogTask.downloadTask.getPackageName(),
                        clickListener.dialogTask.downloadTask.getDownloadUrl());
        // The lookup uses only package name and URL, so a repeat request for the same pair updates
        // the old row rather than adding another. The found row keeps its own record ID.
        if (pendingInfo != null) {
            // 更新
            pendingInfo.setAppKey(downloadModel.getAppKey());
            pendingInfo.setAppName(downloadModel.getAppName());
            pendingInfo.setPackageName(downloadModel.getPackageName());
            pendingInfo.setDownloadUrl(downloadModel.getDownloadUrl());
            pendingInfo.setIconUrl(downloadModel.getIconUrl());
            pendingInfo.setApkMd5(downloadModel.getApkMd5());
            // The new model's timestamp was never set, so 0 is copied here.
            // PendingDownloadModel.toContentValues replaces a 0 timestamp with the current time.
            pendingInfo.setTimestamp(downloadModel.getTimestamp());
            DownloadStore.getInstance().updatePendingInfo(pendingInfo);
        } else {
            // 插入
            DownloadStore.getInstance().insertPendingInfo(downloadModel);
        }
    }

}
