/*
 * A Runnable that builds and shows a dialog asking whether to download over the mobile network
 * now. The confirm button goes to ConfirmDownloadClickListener, which starts the download at once.
 * The cancel button goes to WifiAutoDownloadClickListener, which reports back and records the
 * request for later. Both listeners receive this task and read its activity, file info, download
 * info and listener, so these fields carry the whole request through the dialog.
 */
package com.zeus.core.apkdownload;

import android.app.Activity;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.ui.dialog.ZeusDefaultDialog;

final class MobileNetworkDialogTask implements Runnable {
    final Activity activity;
    final FileInfo downloadTask;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    MobileNetworkDialogTask(Activity activity,
                            FileInfo downloadTask,
                            ApkDownloadInfo downloadInfo,
                            OnDownloadListener listener) {
        this.activity = activity;
        this.downloadTask = downloadTask;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        ZeusDefaultDialog.Builder builder = new ZeusDefaultDialog.Builder(activity);
        // Back-key cancel is turned off and the close control is hidden, which leaves the two
        // buttons as the choices shown to the user.
        builder.setTitle("温馨提示")
                .setMessage("当前连接为移动网络，开始下载应用？")
                .setCancelable(false)
                .isShowClose(false)
                .setConfirmButton("立即下载", new ConfirmDownloadClickListener(this))
                .setCancelButton("WIFI自动下载", new WifiAutoDownloadClickListener(this));
        ZeusDefaultDialog defaultDialog = builder.build();
        defaultDialog.show();
    }

}
