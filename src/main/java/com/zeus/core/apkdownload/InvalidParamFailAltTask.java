/*
 * A Runnable that reports bad download parameters. It shows a failure toast and, if a listener was
 * given, calls its onFailed with the download info and a parameter-error message.
 */
package com.zeus.core.apkdownload;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.utils.ToastUtils;

final class InvalidParamFailAltTask implements Runnable {
    final OnDownloadListener listener;
    final ApkDownloadInfo downloadInfo;

    InvalidParamFailAltTask(OnDownloadListener listener, ApkDownloadInfo downloadInfo) {
        this.listener = listener;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        ToastUtils.showToast("下载失败，参数错误.");
        // The listener is optional. A null one only skips the callback, and the toast is still
        // shown.
        if (listener != null) {
            listener.onFailed(downloadInfo, "下载参数错误");
        }
    }

}
