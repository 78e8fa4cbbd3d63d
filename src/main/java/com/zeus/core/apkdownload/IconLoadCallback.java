/*
 * Bitmap callback for an AppInfoLoader: success stores the bitmap in the FileInfo, failure clears
 * it, and either way the download starts without a start toast, caller info or listener.
 */
package com.zeus.core.apkdownload;

import android.graphics.Bitmap;

import com.zeus.core.callback.Callback;

class IconLoadCallback implements Callback<Bitmap> {

    final FileInfo params;

    final AppInfoLoader loader;

    IconLoadCallback(AppInfoLoader appinfoloader, FileInfo fileinfo) {
        loader = appinfoloader;
        params = fileinfo;
    }

    @Override
    public void onSuccess(Bitmap paramBitmap) {
        params.setIconBitmap(paramBitmap);
        ApkDownloadManager.enqueueDownload(params, false, null, null);
    }

    @Override
    public void onFailed(int paramInt, String paramString) {
        params.setIconBitmap((Bitmap) null);
        ApkDownloadManager.enqueueDownload(params, false, null, null);
    }
}
