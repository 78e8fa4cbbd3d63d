/*
 * A Runnable that, when run, forwards the activity, file info, download info and listener it
 * captured to ApkDownloadManager.handleDownloadRequest.
 */
package com.zeus.core.apkdownload;

import android.app.Activity;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;

final class DownloadStartTask implements Runnable {
    final Activity activity;
    final FileInfo downloadTask;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    /**
     * No argument is checked here. Whatever is passed, null included, reaches
     * handleDownloadRequest unchanged.
     */
    DownloadStartTask(Activity activity,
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
        ApkDownloadManager.handleDownloadRequest(activity, downloadTask, downloadInfo, listener);
    }

}
