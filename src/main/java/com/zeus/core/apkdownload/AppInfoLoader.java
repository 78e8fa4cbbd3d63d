/*
 * Turns the pending download records kept in DownloadStore into FileInfo objects, hands each one
 * on to be downloaded, and then empties the pending list. A record with an icon URL goes through
 * ZeusHttp.loadBitmap with an IconLoadCallback. A record without one gets the host app's own icon
 * drawn into a bitmap and is posted to the main thread as a StartDownloadRunnable. Both helpers
 * receive this loader, so they can reach its callback and context.
 */
package com.zeus.core.apkdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.database.DownloadStore;
import com.zeus.core.download.model.PendingDownloadModel;
import com.zeus.core.http.ZeusHttp;

import java.util.List;

class AppInfoLoader implements Runnable {

    /**
     * Not read in run; IconLoadCallback and StartDownloadRunnable can reach it through the loader
     * reference they are given.
     */
    final ApkDownloadManager.NetworkStateReceiver callback;

    /**
     * Supplies the package manager and package name used to draw the fallback icon.
     */
    final Context context;

    AppInfoLoader(ApkDownloadManager.NetworkStateReceiver callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // A null or empty list ends run without touching the store, so clearPendingInfos is
        // skipped as well.
        List<PendingDownloadModel> list = DownloadStore.getInstance().listPendingInfos();
        if (list != null && list.size() > 0) {
            for (PendingDownloadModel p : list) {
                final String appKey = p.getAppKey();
                final String appName = p.getAppName();
                final String packageName = p.getPackageName();
                final String downloadUrl = p.getDownloadUrl();
                final String iconUrl = p.getIconUrl();
                final String md5 = p.getApkMd5();
                // appKey, appName, packageName and downloadUrl must all be non-empty, while
                // iconUrl and md5 may be blank. Records that fail this check are dropped silently,
                // because clearPendingInfos below removes them too.
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(downloadUrl)) {
                    final FileInfo fileInfo = new FileInfo();
                    fileInfo.setAppKey(appKey);
                    fileInfo.setAppName(appName);
                    fileInfo.setPackageName(packageName);
                    fileInfo.setDownloadUrl(downloadUrl);
                    fileInfo.setApkMd5(md5);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ZeusHttp.loadBitmap(iconUrl, new IconLoadCallback(this, fileInfo));
                    } else { // 没有图标使用默认的
                        try {
                            Drawable drawable = context.getPackageManager()
                                    .getApplicationIcon(context.getPackageName());
                            if (drawable != null) {
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                // A translucent drawable needs an alpha channel, so it gets
                                // ARGB_8888; an opaque one uses the smaller 16-bit RGB_565 format.
                                Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                                        ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                                // A drawable with no intrinsic size reports -1 here, which makes
                                // createBitmap throw. The catch below swallows that, and the
                                // download still starts with no icon.
                                Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                drawable.draw(canvas);
                                fileInfo.setIconBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted whether or not the icon was drawn, so a failure in the icon step
                        // never stops the download from starting.
                        ZeusSDK.getInstance().runOnMainThread(new StartDownloadRunnable(this, fileInfo));
                    }
                }
            }
            // Runs once after the loop and clears every pending record, including the ones skipped
            // above.
            DownloadStore.getInstance().clearPendingInfos();
        }
    }

}
