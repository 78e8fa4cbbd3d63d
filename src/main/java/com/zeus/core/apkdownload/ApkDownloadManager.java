/*
 * Downloads APKs through the FileDownloader library and hands finished files to the system package
 * installer. init configures the library, stores the application context and FileProvider
 * authority, and registers the two receivers. startDownload turns an ApkDownloadInfo into a
 * FileInfo and obtains an icon bitmap. handleDownloadRequest reuses an APK already on disk or
 * chooses a path by network type, and enqueueDownload starts a task whose
 * DownloadNotificationListener forwards events to the caller and drives a
 * DownloadNotificationItem. All state is static and shared, so init must run before any download,
 * and destroy undoes it.
 */
package com.zeus.core.apkdownload;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zeus.analytics.manager.AnalyticsManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.api.receiver.ZeusDownloaderReceiver;
import com.zeus.core.database.DownloadStore;
import com.zeus.core.download.model.DownloadFinishModel;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.core.utils.PermissionUtils;
import com.zeus.core.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ApkDownloadManager {

    /**
     * Tag passed to every LogUtils call in this class and its nested classes.
     */
    private static final String LOG_TAG = "com.zeus.core.b.f.i";

    // NetworkState
    private static NetworkStateReceiver networkReceiver;

    // ZeusDownloaderReceiver
    private static ZeusDownloaderReceiver downloaderReceiver;

    /**
     * Application context stored by init; notifications, receiver registration, icon lookup and
     * install launches all read it, so nothing here works before init.
     */
    private static Context appContext;
    private static NoOpDownloadListener emptyListener;
    //apk 保存目录
    private static String saveDir;
    //fileProvider authority
    private static String fileProviderAuthority;

    private static boolean initialized;

    /**
     * The debug flag only switches library logging. Repeated calls are tolerated for the
     * receivers: each register method skips a receiver that is already registered, so a second
     * init does not register twice.
     */
    public static void init(Context paramContext, boolean paramIsDebug) {
        FileDownloadLog.NEED_LOG = paramIsDebug;

        // The library setup needs an Application, hence the cast of the application context;
        // 120000 ms gives two minutes for both connecting and reading.
        FileDownloader.setupOnApplicationOnCreate((android.app.Application) paramContext.getApplicationContext())
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(120000) // set connection timeout.
                        .readTimeout(120000) // set read timeout.
                )).commit();

        // Empties the item table of the helper shared by every DownloadNotificationListener, so
        // items left from an earlier session are not reused.
        notificationHelper.clear();

        appContext = paramContext.getApplicationContext();
        // Both install paths pass this to FileProvider.getUriForFile, which needs a provider
        // registered under exactly this name; for a package com.example.app it becomes
        // com.example.app.zeusdownloadfileprovider.
        fileProviderAuthority = appContext.getPackageName() + ".zeusdownloadfileprovider";
        initialized = false;
        emptyListener = new NoOpDownloadListener();

        // Must follow the assignment of appContext, because both register methods do nothing while
        // it is null.
        registerNetworkReceiver();
        // 注册 通知
        registerDownloaderReceiver();
    }

    /**
     * Single helper shared by every listener, keyed by task id; init and destroy clear it.
     */
    private static final FileDownloadNotificationHelper<DownloadNotificationItem> notificationHelper = new FileDownloadNotificationHelper<>();

    /**
     * Per-task listener: the superclass routes each state change to the shared helper, which calls
     * show on this task's DownloadNotificationItem, and the overrides below also forward the
     * change to the caller's OnDownloadListener.
     */
    public static class DownloadNotificationListener extends FileDownloadNotificationListener {

        private ApkDownloadInfo info;

        private FileInfo params;

        private String title;

        /**
         * Held weakly so a running download does not keep the caller's listener reachable; each
         * callback checks both the reference and its target, so a collected listener simply stops
         * getting events.
         */
        private WeakReference<OnDownloadListener> listenerRef;

        /**
         * Kept so completed can mark it cancelled, which stops later show calls from redrawing
         * progress over the install notification that reuses the same id.
         */
        private DownloadNotificationItem notificationItem;

        public DownloadNotificationListener(FileInfo params, ApkDownloadInfo info, OnDownloadListener listener) {
            super(notificationHelper);
            this.params = params;
            this.info = info;
            if (listener != null) {
                this.listenerRef = new WeakReference<>(listener);
            }
            // Title shared by the progress item created for this task.
            title = "正在下载：" + params.getAppName();
        }

        @Override
        public void addNotificationItem(BaseDownloadTask task) {
            super.addNotificationItem(task);
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.destroyNotification(task);
        }

        @Override
        protected boolean disableNotification(BaseDownloadTask task) {
            // Returning false keeps notifications on for every task.
            return false;
        }

        /**
         * Returning true stops the library from cancelling the item's notification when the task
         * ends, so the last paused, error or install notification stays visible.
         */
        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem model) {
            return true;
        }

        @Override
        protected BaseNotificationItem create(final BaseDownloadTask baseDownloadTask) {
            // Uses the task id as notification id; onApkReady later passes the same id, so the
            // install notification replaces this one. The size text starts at zero until the first
            // progress call.
            notificationItem = new DownloadNotificationItem(baseDownloadTask.getId(), title, "已完成：0M，总大小：0M", params);
            return notificationItem;
        }

        /**
         * Does nothing if the target file is missing; otherwise it posts a DownloadRecordTask
         * built from this task and file to the SDK, then shows the install notification with the
         * task's byte total as both progress and maximum.
         */
        private void onApkReady(BaseDownloadTask baseDownloadTask, FileInfo params) {
            String title = "下载完成：" + params.getAppName();
            LogUtils.d(LOG_TAG, "[downloadComplete] " + baseDownloadTask.getTargetFilePath());
            File file = new File(baseDownloadTask.getTargetFilePath());
            if (file.exists()) {
                LogUtils.d(LOG_TAG, "[download file size] " + file.length());
                ZeusSDK.getInstance().post(new DownloadRecordTask(this, params, baseDownloadTask, file));
                showInstallNotification(file, title, params, baseDownloadTask.getId(), baseDownloadTask.getSmallFileTotalBytes());
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            LogUtils.d(LOG_TAG, "[pending] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
        }

        /**
         * Order matters: report the app key, tell the caller, silence the progress item, then
         * handle the file. onApkReady is wrapped because getUriForFile inside
         * showInstallNotification is not caught there, and an exception would otherwise escape
         * this library callback.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            LogUtils.d(LOG_TAG, "[completed] " + this + ":" + task.getId());
            AnalyticsManager.getInstance().reportAccount(info.getAppKey());
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onComplete(info, task.getId());
            }
            if (notificationItem != null) {
                notificationItem.markCancelled();
            }
            try {
                onApkReady(task, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            LogUtils.d(LOG_TAG, "[paused] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onPause(info, task.getId(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            LogUtils.d(LOG_TAG, "[error] " + this + ":" + task.getId());
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onError(info, task.getId(), e);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            LogUtils.d(LOG_TAG, "[progress] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onProgress(info, task.getId(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            LogUtils.d(LOG_TAG, "[started] " + this + ":" + task.getId());
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onStart(info, task.getId());
            }
        }
    }

    /**
     * Notification for one task: progress is drawn on one reused builder, while pause and error
     * build a fresh, tappable notification under the same id.
     */
    private static class DownloadNotificationItem extends BaseNotificationItem {

        /**
         * Total size in MB, formatted on the first progress call and then reused, so the total
         * shown never changes during a download.
         */
        private String sizeText;

        private FileInfo downloadParams;

        private final NotificationCompat.Builder notificationBuilder;

        private final NotificationManager notificationManager;

        /**
         * Set by completed; once true, show returns immediately for the rest of this item's life.
         */
        private boolean cancelled = false;

        private DownloadNotificationItem(final int id, String title, String desc, FileInfo params) {
            super(id, title, desc);
            downloadParams = params;
            notificationManager = getManager();
            // Channels exist only from API 26; creating a channel whose id already exists leaves
            // it in place, which is why each notification path here creates it again without
            // checking.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                notificationManager.createNotificationChannel(channel);
            }
            // One builder for the item's whole life, so each progress update only changes title,
            // text, ticker and bar.
            notificationBuilder = new NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(appContext.getResources().getIdentifier("zeus_ic_download", "drawable", appContext.getPackageName()))
                    .setLargeIcon(downloadParams.getIconBitmap());
        }

        /**
         * Updates the ongoing progress notification.
         */
        private void updateProgressNotification(final boolean isUpdate, final String desc, final boolean isSilent) {
            notificationBuilder.setContentTitle(getTitle())
                    .setContentText(desc);

            // The ticker is set only on updates flagged by the helper.
            if (isUpdate) {
                notificationBuilder.setTicker(desc);
            }

            // setProgress takes maximum first, so the bar shows sofar out of total; indeterminate
            // is off.
            notificationBuilder.setProgress(getTotal(), getSofar(), false);
            notificationManager.notify(getId(), notificationBuilder.build());
        }

        public void markCancelled() {
            cancelled = true;
        }

        /**
         * Shows the notification for a download status change.
         */
        @Override
        public void show(final boolean isUpdate, final int status, final boolean isSilent) {
            // Keeps later status callbacks from overwriting the install notification that shares
            // this id.
            if (cancelled) {
                return;
            }
            String desc;

            switch (status) {
                // paused
                case -2:
                    desc = "下载暂停，点击继续";
                    break;
                // error
                case -1:
                    desc = "下载异常，点击继续";
                    break;
                // progress
                case 3:
                    if (TextUtils.isEmpty(sizeText)) {
                        // Divides bytes by 1024 twice. Example: a total of 5242880 bytes gives
                        // 5.00, and 2621440 bytes done gives 2.50; the default locale decides the
                        // decimal mark, so some locales show 5,00.
                        double total = getTotal() / 1024.0 / 1024.0;
                        sizeText = String.format(Locale.getDefault(), "%.2f", total);
                    }
                    double d = getSofar() / 1024.0 / 1024.0;
                    String s = String.format(Locale.getDefault(), "%.2f", d);
                    desc = String.format(Locale.getDefault(), "已完成：%sM，总大小：%sM", s, sizeText);
                    updateProgressNotification(isUpdate, desc, isSilent);
                    // Progress returns here so it updates the ongoing notification and never
                    // reaches notifyStatus.
                    return;
                // retry
                case 5:
                    LogUtils.w(LOG_TAG, "retry");
                    return;
                // Every other status draws nothing in this class.
                default:
                    return;
            }
            // Only the paused and error statuses reach this call.
            notifyStatus(isUpdate, desc, isSilent);
        }

        // 连续下载的通过这里重新下载
        private void notifyStatus(final boolean isUpdate, String desc, final boolean isSilent) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                    manager.createNotificationChannel(channel);
                }

                Intent broadcastIntent = new Intent(appContext, ZeusDownloaderReceiver.class);
                broadcastIntent.setAction("continue_download_action");
                broadcastIntent.putExtra("zeus_download_notification_id", getId());
                // putExtra accepts the FileInfo only because it is Parcelable or Serializable.
                broadcastIntent.putExtra("zeus_download_notification_param", downloadParams);
                broadcastIntent.putExtra("zeus_download_save_dir", saveDir);
                // The request code is the notification id, so each task has its own PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with that code, and
                // FLAG_IMMUTABLE stops the receiving side from altering them.
                PendingIntent pIntent = PendingIntent.getBroadcast(appContext, getId(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL_ID);

                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setContentTitle(getTitle())
                        .setContentText(desc)
                        .setContentIntent(pIntent)
                        .setSmallIcon(appContext.getResources().getIdentifier("zeus_ic_download", "drawable", appContext.getPackageName()))
                        .setLargeIcon(downloadParams.getIconBitmap())
                        .setProgress(getTotal(), getSofar(), false);
                manager.notify(getId(), builder.build());
            }
        }
    }

    /**
     * Undoes init: pauses every task, clears the items, unregisters both receivers and cancels
     * every notification this app has posted, install ones included. It then lets the library
     * unbind its service if idle and drops the global monitor.
     */
    public static void destroy() {
        FileDownloader.getImpl().pauseAll();
        notificationHelper.clear();

        unregisterNetworkReceiver();
        unregisterDownloaderReceiver();

        //for normal exit
        if (appContext != null) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        }

        // unbind service
        FileDownloader.getImpl().unBindServiceIfIdle();

        // release the global monitor
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    /**
     * Returns the shared storage root only when media is mounted; unmounted storage or any
     * exception yields null.
     */
    private static String getExternalStoragePath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Without storage permission this returns null and the library keeps its own default root.
     * With permission it prefers the shared storage root, then the context's external cache dir,
     * then its internal files dir. The permission is checked on appContext while the fallbacks use
     * the argument; prepareSaveDir passes appContext for both.
     */
    private static String resolveCacheRoot(Context context) {
        String defaultSaveRootPath = null;
        if (PermissionUtils.hasExternalStoragePermission(appContext)) {
            // permissions has obtained.
            defaultSaveRootPath = getExternalStoragePath();
            if (TextUtils.isEmpty(defaultSaveRootPath) && context != null) {
                File file = context.getExternalCacheDir();
                if (file != null) {
                    defaultSaveRootPath = file.getAbsolutePath();
                } else {
                    file = context.getFilesDir();
                    defaultSaveRootPath = file.getAbsolutePath();
                }
            }
        }
        return defaultSaveRootPath;
    }

    /**
     * Example: with the root /storage/emulated/0 the APKs go to
     * /storage/emulated/0/zeus_download/apk. Runs at the start of every handleDownloadRequest, so
     * a root chosen after permission is granted applies to later downloads.
     */
    private static void prepareSaveDir() {
        String defaultSaveRootPath = resolveCacheRoot(appContext);
        if (!TextUtils.isEmpty(defaultSaveRootPath)) {
            FileDownloadUtils.setDefaultSaveRootPath(defaultSaveRootPath);
        }
        // The only assignment of saveDir; getApkFilePath, enqueueDownload and isApkDownloaded all
        // rely on it having run.
        saveDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "zeus_download" + File.separator + "apk";
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Names the file by the MD5 of the URL, so one URL always maps to one file and a repeat
     * request finds the earlier APK, while two URLs for the same package get separate files.
     */
    private static String getApkFilePath(String downloadUrl) {
        return saveDir + File.separator + FileDownloadUtils.md5(downloadUrl) + ".apk";
    }

    /**
     * Listener whose callbacks all do nothing.
     */
    private static class NoOpDownloadListener extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    }

    /**
     * Checks input on the caller's thread but reports failures on the main thread. App key, name,
     * package name and download URL are required; icon URL and MD5 may be empty. With an icon URL,
     * the icon is fetched asynchronously and DownloadIconCallback takes over; otherwise the host
     * app's own launcher icon is drawn into a bitmap and a DownloadStartTask is posted.
     */
    public static void startDownload(final Activity activity, final ApkDownloadInfo info, final OnDownloadListener listener) {
        LogUtils.d(LOG_TAG, "[download] " + info);
        // A null activity or info fails with InvalidParamFailTask; the listener may itself be
        // null.
        if (activity == null || info == null) {
            ZeusSDK.getInstance().runOnMainThread(new InvalidParamFailTask(listener, info));
            return;
        }
        final String channel = info.getAppKey();
        final String appName = info.getAppName();
        final String pkgName = info.getPackageName();
        final String downloadUrl = info.getDownloadUrl();
        final String iconUrl = info.getIconUrl();
        final String apkMd5 = info.getApkMd5();
        // TextUtils.isEmpty treats null and empty alike; these cases fail with
        // InvalidParamFailAltTask rather than the null-argument task.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(downloadUrl)) {
            ZeusSDK.getInstance().runOnMainThread(new InvalidParamFailAltTask(listener, info));
            return;
        }
        final FileInfo params = new FileInfo();
        params.setAppKey(channel);
        params.setAppName(appName);
        params.setPackageName(pkgName);
        params.setDownloadUrl(downloadUrl);
        params.setApkMd5(apkMd5);
        if (!TextUtils.isEmpty(iconUrl)) {
            ZeusHttp.loadBitmap(iconUrl, new DownloadIconCallback(params, activity, info, listener));
            return;
        }

        try {
            PackageManager pm = activity.getPackageManager();
            Drawable icon = pm.getApplicationIcon(activity.getPackageName());
            if (icon != null) {
                // Sized to the drawable's intrinsic size; ARGB_8888 keeps transparency when the
                // icon is not opaque, RGB_565 uses half the memory when it is. An intrinsic width
                // or height of zero or less makes createBitmap throw, which the catch turns into
                // no large icon.
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.draw(canvas);
                params.setIconBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZeusSDK.getInstance().runOnMainThread(new DownloadStartTask(activity, params, info, listener));
    }

    /**
     * Three checks in order: a recorded finished file, then an APK already at the URL's path, then
     * the network type. Both reuse cases report start, full progress and completion at once with
     * task id 0, then show the install notification.
     */
    static void handleDownloadRequest(Activity activity, FileInfo params, ApkDownloadInfo info, OnDownloadListener listener) {
        // Must run first: it sets saveDir, which getApkFilePath below and enqueueDownload need.
        prepareSaveDir();

        DownloadFinishModel downloadFinishModel = DownloadStore.getInstance().findFinishInfo(params.getPackageName(), params.getDownloadUrl());
        if (downloadFinishModel != null) {
            String filePath = downloadFinishModel.getFilePath();
            File downloadFile = new File(filePath);
            if (downloadFile.isFile() && downloadFile.exists()) {
                String title = "下载完成：" + params.getAppName();
                // The stored size is cast to int, so sizes of 2 GiB or more wrap around.
                int total = (int) downloadFinishModel.getFileSize();
                if (listener != null) {
                    listener.onStart(info, 0);
                    listener.onProgress(info, 0, total, total);
                    listener.onComplete(info, 0);
                }
                // Reuses the notification id stored with the finished record.
                showInstallNotification(downloadFile, title, params, downloadFinishModel.getNotificationId(), total);
                return;
            }
        }
        String apkPath = getApkFilePath(params.getDownloadUrl());
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            if (file.isFile() && file.exists()) {
                String title = "下载完成：" + params.getAppName();
                int total = (int) file.length();
                if (listener != null) {
                    listener.onStart(info, 0);
                    listener.onProgress(info, 0, total, total);
                    listener.onComplete(info, 0);
                }
                // Notification id 0 is used because no task or record exists for this file.
                showInstallNotification(file, title, params, 0, total);
                return;
            }
        }

        // The result must not be null, since hashCode is called on it directly.
        String networkType = NetworkUtils.getNetworkType(activity);
        LogUtils.d(LOG_TAG, "networkType:" + networkType);
        // c starts at 65535, which the second switch has no case for; every case in this switch
        // also checks equals, so only exact matches change c.
        char c = 65535;
        switch (networkType.hashCode()) {
            case 2664213:
                if (networkType.equals("WIFI")) {
                    c = 1;
                    break;
                }
                break;
            case 1621:
                if (networkType.equals("2G")) {
                    c = 2;
                    break;
                }
                break;
            case 1652:
                if (networkType.equals("3G")) {
                    c = 3;
                    break;
                }
                break;
            case 1683:
                if (networkType.equals("4G")) {
                    c = 4;
                    break;
                }
                break;
            case 3387192:
                if (networkType.equals("none")) {
                    c = 0;
                    break;
                }
                break;
        }
        // "none" gives a toast and onFailed; "WIFI" starts at once; anything else, including "2G",
        // "3G" and "4G" (which set 2 to 4), goes to the mobile-network path.
        switch (c) {
            case 0:
                ToastUtils.showToast("下载失败，未连接网络.");
                if (listener != null) {
                    listener.onFailed(info, "未连接网络");
                }
                break;
            case 1:
                startWifiDownload(activity, params, info, listener);
                break;
            default:
                startMobileDownload(activity, params, info, listener);
                break;
        }
    }

    /**
     * Reports the app key to analytics, then enqueues with the start toast shown.
     */
    static void startWifiDownload(Activity activity, FileInfo params, ApkDownloadInfo info, OnDownloadListener listener) {
        AnalyticsManager.getInstance().reportScreen(info.getAppKey());
        enqueueDownload(params, true, info, listener);
    }

    /**
     * Posts a MobileNetworkDialogTask to the main thread instead of starting the download here.
     */
    private static void startMobileDownload(final Activity activity, final FileInfo params, final ApkDownloadInfo info, final OnDownloadListener listener) {
        ZeusSDK.getInstance().runOnMainThread(new MobileNetworkDialogTask(activity, params, info, listener));
    }

    /**
     * Creates one library task per call, saving to the MD5-named path and retrying up to 3 times
     * on failure; showStart only controls the toast. Each call gets a new
     * DownloadNotificationListener tied to this info and listener.
     */
    public static void enqueueDownload(FileInfo param, boolean showStart, ApkDownloadInfo info, OnDownloadListener listener) {
        if (showStart) {
            ToastUtils.showToast("正在下载：" + param.getAppName());
        }

        FileDownloader.getImpl().create(param.getDownloadUrl())
                .setAutoRetryTimes(3)//失败重试次数
                .setPath(getApkFilePath(param.getDownloadUrl()), false)
                .setListener(new DownloadNotificationListener(param, info, listener)).start();
    }

    /**
     * fileProvider authority 为 包名 + .zeusdownloadfileprovider
     */
    private static void installApk(Context context, File file) {
        // A null context or file, or a path that is missing or is a directory, returns without
        // launching anything.
        if (context == null || file == null || !file.exists() || file.isDirectory()) {
            return;
        }

        try {
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is needed because the context is the application context, not an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Above API 23 a file URI cannot be handed to another app, so a FileProvider content
            // URI with a read grant is used; at 23 and below a plain file URI is used.
            if (Build.VERSION.SDK_INT > 23) {
                Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), fileProviderAuthority, file);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(installIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Shared by every notification this class posts, so all of them sit in one minimum-importance
     * channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "zeus_downloader_notification_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME = "zeus_downloader_notification_channel_name";

    /**
     * Posts a notification under the given id whose tap opens the installer, with a full progress
     * bar, and then opens the installer directly as well, so the user sees the install screen
     * without tapping.
     */
    private static void showInstallNotification(File apkFile, String title, FileInfo params, int notificationId, int total) {
        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > 23) {
            // Unlike installApk this is not inside a try, so an exception from getUriForFile
            // reaches the caller; completed catches it, handleDownloadRequest does not.
            Uri apkUri = FileProvider.getUriForFile(appContext, fileProviderAuthority, apkFile);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        PendingIntent intent = PendingIntent.getActivity(appContext, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL_ID);
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(title)
                    .setContentText("下载完成，点击安装")
                    .setContentIntent(intent)
                    .setSmallIcon(appContext.getResources().getIdentifier("zeus_ic_download", "drawable", appContext.getPackageName()))
                    .setLargeIcon(params.getIconBitmap())
                    .setProgress(total, total, false);
            manager.notify(notificationId, builder.build());
        }

        // Returns silently if the file is missing, since installApk checks it again.
        installApk(appContext, apkFile);
    }

    /**
     * 检查手机是否已下载对应的apk
     *
     * @param pkgName 应用包名
     * @return true - 已下载
     * false - 未下载
     */
    public static boolean isApkDownloaded(String pkgName, String url) {
        // Runs the same two checks as handleDownloadRequest's reuse steps: first a recorded
        // finished file, then the MD5-named path for the URL.
        DownloadFinishModel downloadFinishModel = DownloadStore.getInstance().findFinishInfo(pkgName, url);
        if (downloadFinishModel != null) {
            String filePath = downloadFinishModel.getFilePath();
            File downloadFile = new File(filePath);
            if (downloadFile.isFile() && downloadFile.exists()) {
                return true;
            }
        }
        // An empty url skips the path check, so only the recorded file can count as downloaded.
        if (!TextUtils.isEmpty(url)) {
            String apkPath = getApkFilePath(url);
            if (!TextUtils.isEmpty(apkPath)) {
                File file = new File(apkPath);
                if (file.isFile() && file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers for connectivity changes at run time on the application context; skipped when
     * already registered or before init.
     */
    private static void registerNetworkReceiver() {
        if (appContext != null && networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
            LogUtils.d(LOG_TAG, "NetworkState register");
        }
    }

    /**
     * Listens for continue_download_action. From API 33 the export flag can be passed, and
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system.
     */
    private static void registerDownloaderReceiver() {
        if (appContext != null && downloaderReceiver == null) {
            downloaderReceiver = new ZeusDownloaderReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("continue_download_action");
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(downloaderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(downloaderReceiver, filter);
            }
            LogUtils.d(LOG_TAG, "ZeusDownloaderReceiver register");
        }
    }

    /**
     * Clearing the field lets a later init register again and makes a second destroy skip
     * unregistering, which would otherwise throw IllegalArgumentException.
     */
    private static void unregisterNetworkReceiver() {
        if (appContext != null && networkReceiver != null) {
            appContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
            LogUtils.d(LOG_TAG, "NetworkState unregister");
        }
    }

    /**
     * Same pattern as unregisterNetworkReceiver, for the downloader receiver.
     */
    private static void unregisterDownloaderReceiver() {
        if (appContext != null && downloaderReceiver != null) {
            appContext.unregisterReceiver(downloaderReceiver);
            downloaderReceiver = null;
            LogUtils.d(LOG_TAG, "ZeusDownloaderReceiver unregister");
        }
    }

    /**
     * On each connectivity change where a network is available and it is Wi-Fi, posts an
     * AppInfoLoader to the SDK; lost or non-Wi-Fi connections do nothing here.
     */
    static class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(LOG_TAG, "[NetworkStateBroadcastReceiver] " + intent.getAction());
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String networkType = NetworkUtils.getNetworkType(context);
                    if ("WIFI".equals(networkType)) {
                        ZeusSDK.getInstance().post(new AppInfoLoader(this, context));
                    }
                }
            }
        }
    }
}
