/*
 * Runs the version-update flow. checkUpdate asks the server through CashOutApi, and
 * UpdateCheckCallback parses the reply into an UpdateInfo. processUpdateInfo rejects versions that
 * are not newer, a different package, or a conflicting signature. It then rewrites the description
 * for display and posts LaunchUpdateDialogTask. showUpdateDialog posts a ShowDialogTask whose
 * buttons either open a store page for the channels in storeChannels or download the APK, with
 * progress shown through DownloadProgressListener.
 */
package com.zeus.core.update;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateManager {
    static final String tag="com.zeus.core.b.p.j";
    /**
     * ConfirmClickListener checks the current channel name against this list to choose the app
     * store instead of a direct download.
     */
    static List<String> storeChannels = new ArrayList<>();//应用商店渠道
    /**
     * Static, so it keeps the listener of the latest download alive; each confirm click replaces
     * it.
     */
    static DownloadProgressListener downloadListener;

    static {
        storeChannels.clear();

        storeChannels.add("oppo");
        storeChannels.add("opposerving");
        storeChannels.add("oppofree");
        storeChannels.add("oppoapp");
        storeChannels.add("huawei");
        storeChannels.add("huaweiapp");
        storeChannels.add("vivo");
        storeChannels.add("vivoserving");
        storeChannels.add("vivoapp");
        storeChannels.add("vivoonline");
        storeChannels.add("vivofree");
        storeChannels.add("xiaomi");
        storeChannels.add("mifree");
        storeChannels.add("miofficial");
        storeChannels.add("jinli");
        storeChannels.add("jinlionline");
        storeChannels.add("meizu");
        storeChannels.add("meizusingle");
        storeChannels.add("uc");
        storeChannels.add("ucsingle");
        storeChannels.add("ysdk");//应用宝
        storeChannels.add("lenovosingle");
        storeChannels.add("baidu");
        storeChannels.add("baidusingle");
        storeChannels.add("qihoo");
        storeChannels.add("qihoosingle");
        storeChannels.add("samsung");
        storeChannels.add("samsungonline");
        storeChannels.add("nubia");
        storeChannels.add("nubiasingle");
        storeChannels.add("meitu");
        storeChannels.add("dushulang");
        storeChannels.add("bubugao");
        storeChannels.add("taptap");
        storeChannels.add("chuizi");
    }

    //检查版本更新
    public static void checkUpdate(Activity activity) {
        // A null activity means no request is sent.
        if (activity != null) {
            //请求版本更新接口
            CashOutApi.requestUpdate(new UpdateCheckCallback(activity));
        }
    }

    //显示更新详情对话框
    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo, OnUpdateEndListener listener) {
        // updateInfo must not be null; a null throws here before anything is posted.
        String packageName = updateInfo.getPackageName();
        String appKey = updateInfo.getAppKey();
        String appName = updateInfo.getAppName();
        String downloadUrl = updateInfo.getDownloadUrl();
        String updateDesc = updateInfo.getUpdateDesc();
        boolean forceUpgrade = updateInfo.isForceUpgrade();
        String apkMd5 = updateInfo.getApkMd5();

        // The dialog is built on the main thread because the caller may be on any thread.
        ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(activity,forceUpgrade,updateDesc,listener,
                appKey,appName,packageName,downloadUrl,apkMd5));
    }

    private static void launchUpdateDialog(UpdateInfo updateInfo) {
        ZeusSDK.getInstance().runOnMainThread(new LaunchUpdateDialogTask(updateInfo));
    }

    /**
     * Silently does nothing for null input or for any failed check, so the caller never learns why
     * no dialog appeared.
     */
    static void processUpdateInfo(Activity activity, UpdateInfo updateInfo) {
        if (activity == null || updateInfo == null) {
            return;
        }
        //1、校验pageName和apkSign
        int lastVersion = ZeusSDK.getInstance().getAppVersionCode();//当前应用版本号

        // Only strictly newer versions go on: server 12 against installed 12 returns, 13
        // continues.
        if (updateInfo.getVersionCode() <= lastVersion) {//版本没有更新
            return;
        }

        String pkgName = updateInfo.getPackageName();//APP包名
        // Rejects an empty package name or one that differs from the running app's.
        if (TextUtils.isEmpty(pkgName) || !pkgName.equals(activity.getPackageName())) {
            return;
        }

        String curSign = AppUtils.getSign(activity);//当前签名
        String apkSign = updateInfo.getApkSign();//接口返回签名
        // Rejects only when both signatures are present and differ, ignoring case; if either is
        // empty, the check is skipped.
        if (!TextUtils.isEmpty(curSign) && !TextUtils.isEmpty(apkSign) && !apkSign.equalsIgnoreCase(curSign)) {
            return;
        }

        //2、构造更新对象（更新描述和展示给用户看的不一样）
        String appKey = updateInfo.getAppKey();//游戏appKey
        String appName = updateInfo.getAppName();//游戏名字
        String downloadUrl = updateInfo.getDownloadUrl();//下载地址
        String updateDesc = updateInfo.getUpdateDesc();//更新描述
        String versionName = updateInfo.getVersionName();//版本名称
        // The byte count becomes MB: 5242880 / 1024 / 1024 = 5.0, shown as "5.00 MB".
        double length = updateInfo.getFileSize() / 1024.0 / 1024.0;//文件大小

        //替换目标描述文字，显示给用户
        StringBuilder updateDescBuilder = new StringBuilder();
        updateDescBuilder.append("应用：").append(appName).append("\n");
        updateDescBuilder.append("版本：").append(versionName).append("\n");
        // The default locale decides the decimal separator, so some locales show "5,00".
        updateDescBuilder.append("大小：").append(String.format(Locale.getDefault(), "%.2f", length)).append(" MB").append("\n\n");
        updateDescBuilder.append("详情：").append("\n").append(updateDesc);
        // The description is replaced even when the check below does not launch the dialog.
        updateInfo.setUpdateDesc(updateDescBuilder.toString());

        //3、执行接口指定的更新操作
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(downloadUrl)) {
            launchUpdateDialog(updateInfo);
        }
    }

    /**
     * Called once the update flow is over for the caller: after close, after "later", or after a
     * non-forced confirm or download.
     */
    public interface OnUpdateEndListener {
        void OnUpdateEnd();
    }

    /**
     * Downloader callback that shows a 0–100 progress dialog over the activity while the APK
     * downloads. On pause, error or completion it dismisses the dialog, and on completion it also
     * fires its end listener.
     */
    static class DownloadProgressListener implements OnDownloadListener {
        private OnUpdateEndListener listener;
        private UpdateProgressDialog progressDialog;
        /**
         * A weak reference, so a download in progress does not keep a finished activity in memory.
         */
        private WeakReference<Activity> activityRef;

        public DownloadProgressListener(Activity activity, OnUpdateEndListener listener) {
            activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        /**
         * 下载成功回调
         */
        @Override
        public void onComplete(ApkDownloadInfo info, int progress) {
            // Dismissed and nulled, so a later onStart builds a new dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }

            if (listener != null) {
                listener.OnUpdateEnd();
                // Nulled after the call, so the end listener fires at most once even if onComplete
                // repeats.
                listener = null;
            }
        }

        /**
         * 下载失败回调
         */
        @Override
        public void onFailed(ApkDownloadInfo info, String message) {

        }

        /**
         * 下载暂停回调
         */
        @Override
        public void onPause(ApkDownloadInfo info, int progress, int currentSize, int totalSize) {
            // The dialog is closed on pause; if the download restarts, onStart builds it again.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }

        /**
         * 下载错误回调
         */
        @Override
        public void onError(ApkDownloadInfo info, int code, Throwable throwable) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }

        /**
         * 下载进度回调
         */
        @Override
        public void onProgress(ApkDownloadInfo info, int progress, int currentSize, int totalSize) {
            // Updates are ignored until onStart has created the dialog.
            if (progressDialog != null) {
                float current = currentSize * 1.0f;
                float total = totalSize * 1.0f;
                // Float math keeps the fraction: 512 of 2048 gives 0.25 × 100 = 25, where integer
                // division would give 0.
                progressDialog.setProgress((int) ((current / total) * 100));
            }
        }

        /**
         * 开始下载
         */
        @Override
        public void onStart(ApkDownloadInfo downloadInfo, int progress) {
            // No dialog is shown once the activity has been collected, but the download itself
            // continues.
            if (activityRef != null && activityRef.get() != null) {//显示进度条
                if (progressDialog == null) {
                    progressDialog = new UpdateProgressDialog.ProgressDialogBuilder(activityRef.get()).setCancelable(false).build();
                }
                progressDialog.show();
                // Reset to 0 so a reused dialog does not show old progress.
                progressDialog.setProgress(0);
            }
        }
    }
}
