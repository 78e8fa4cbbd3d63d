/*
 * Handles the "立即更新" button. If the channel name is in UpdateManager.storeChannels, it opens the
 * app store page. Otherwise it downloads the APK with the task's details. When the upgrade is
 * forced, the dialog is not closed and the listener is not notified.
 */
package com.zeus.core.update;

import android.content.DialogInterface;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.ZeusDownloader;

//立即更新
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask task;

    ConfirmClickListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String channel = ZeusSDK.getInstance().getChannelName();
        // contains is an exact, case-sensitive match, so "Oppo" would take the download branch.
        if (UpdateManager.storeChannels.contains(channel)) {//渠道包跳转应用商店
            ZeusPlatform.getInstance().gotoAppStoreDetailPage();
            // With forceUpgrade the dialog stays up after opening the store and the listener is
            // not told the flow ended.
            if (!task.forceUpgrade) {
                dialogInterface.dismiss();
                // Both calls are made so that dismiss and cancel listeners on the dialog each get
                // their event.
                dialogInterface.cancel();

                if (task.listener != null) {
                    task.listener.OnUpdateEnd();
                }
            }
        } else {
            // Copies the download details from the ShowDialogTask into the downloader's info
            // object.
            ApkDownloadInfo info = new ApkDownloadInfo();
            info.setAppKey(task.appKey);
            info.setAppName(task.appName);
            info.setPackageName(task.packageName);
            info.setDownloadUrl(task.downloadUrl);
            info.setApkMd5(task.apkMd5);

            // 执行下载
            UpdateManager.downloadListener = new UpdateManager.DownloadProgressListener(task.activity, new DownloadEndCallback(this, dialogInterface));
            // The static field keeps the newest progress listener; each click replaces it. When
            // the download completes, DownloadEndCallback closes the dialog unless the upgrade is
            // forced.
            ZeusDownloader.download(task.activity, info, UpdateManager.downloadListener);//执行下载
        }
    }
}
