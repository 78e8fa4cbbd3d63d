/*
 * Starts the download described by its FileInfo when run, without a start toast, caller info or
 * listener.
 */
package com.zeus.core.apkdownload;

class StartDownloadRunnable implements Runnable {

    final FileInfo params;

    final AppInfoLoader loader;

    StartDownloadRunnable(AppInfoLoader appinfoloader, FileInfo fileinfo) {
        loader = appinfoloader;
        params = fileinfo;
    }

    @Override
    public void run() {
        ApkDownloadManager.enqueueDownload(params, false, null, null);
    }
}
