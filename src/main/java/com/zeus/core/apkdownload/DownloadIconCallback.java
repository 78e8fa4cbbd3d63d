/*
 * Receives the result of an icon load. Whether the bitmap arrives or the load fails, it stores the
 * outcome on the file info and then continues with the same download request, so a failed icon
 * load still goes on to the download.
 */
package com.zeus.core.apkdownload;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.callback.Callback;

final class DownloadIconCallback implements Callback<Bitmap> {
    final FileInfo downloadTask;
    final Activity activity;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    DownloadIconCallback(FileInfo downloadTask,
                         Activity activity,
                         ApkDownloadInfo downloadInfo,
                         OnDownloadListener listener) {
        this.downloadTask = downloadTask;
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bitmap result) {
        downloadTask.setIconBitmap(result);
        ApkDownloadManager.handleDownloadRequest(activity, downloadTask, downloadInfo, listener);
    }

    @Override
    public void onFailed(int code, String error) {
        // On failure a null icon is stored and the code and error text are dropped. The request
        // then goes ahead with the same arguments as on success.
        downloadTask.setIconBitmap(null);
        ApkDownloadManager.handleDownloadRequest(activity, downloadTask, downloadInfo, listener);
    }

}
