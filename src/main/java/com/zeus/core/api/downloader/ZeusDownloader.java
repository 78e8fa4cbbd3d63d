package com.zeus.core.api.downloader;

import android.app.Activity;

import com.zeus.core.apkdownload.ApkDownloadManager;

/**
 * Static facade over ApkDownloadManager; it holds no state of its own.
 */
public class ZeusDownloader {

    /**
     * 下载指定的应用
     * @param activity  Activity环境
     * @param info      应用信息体
     */
    public static void download(Activity activity, ApkDownloadInfo info) {
        // No listener is given, so the caller receives no start, progress or result callbacks.
        download(activity, info, null);
    }

    /**
     * 下载指定的应用
     * @param activity  Activity环境
     * @param info      应用信息体
     * @param listener  下载回调
     */
    public static void download(Activity activity, ApkDownloadInfo info, OnDownloadListener listener) {
        ApkDownloadManager.startDownload(activity, info, listener);
    }

    /**
     * 应用是否已经下载完成
     * @param packageName   包名
     * @param downloadUrl   下载地址
     * @return true 文件已下载
     */
    public static boolean isDownloadFinish(String packageName, String downloadUrl){
        // Both the package name and the download URL identify the file being checked.
        return ApkDownloadManager.isApkDownloaded(packageName, downloadUrl);
    }
}
