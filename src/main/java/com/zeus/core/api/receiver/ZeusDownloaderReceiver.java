/*
 * Resumes a paused APK download when its notification sends the continue broadcast. On that action
 * it reads a notification id and a parcelled FileInfo from the intent extras, cancels that
 * notification, then gives the FileInfo back to ApkDownloadManager to queue again.
 */
package com.zeus.core.api.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.apkdownload.ApkDownloadManager;
import com.zeus.core.apkdownload.FileInfo;
import com.zeus.core.utils.LogUtils;

/**
 * desc 用于接收继续下载广播的接收器
 */

public class ZeusDownloaderReceiver extends BroadcastReceiver {
    private static final String TAG = ZeusDownloaderReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d(TAG, "[ZeusDownloaderReceiver] " + action);
        // Any other action, or none, is ignored; the null check comes first so equals is never
        // called on null.
        if (action != null && action.equals("continue_download_action")) {
            // Defaults to 0 when the extra is absent, which the check below treats as no
            // notification to cancel.
            int notifyId = intent.getIntExtra("zeus_download_notification_id", 0);
            FileInfo fileInfo = intent.getParcelableExtra("zeus_download_notification_param");
            intent.getStringExtra("zeus_download_save_dir");

            if (context != null && notifyId > 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) manager.cancel(notifyId);
            }

            if (fileInfo != null) {
                // Queued again with false and no callbacks, so no OnDownloadListener hears about
                // the resumed download from here.
                ApkDownloadManager.enqueueDownload(fileInfo, false, null, null);
            }
        }
    }
}
