/*
 * Sets up notifications and schedules the permission prompt. init stores the application context
 * and NotificationManager, creates the "zeus_message" channel on Android 8 and later, and, if
 * ZeusSDK has push enabled, posts PushInitRunnable to the main thread after a random delay. That
 * runnable calls showPermissionDialog. The dialog appears only when permission is missing, the
 * activity is still alive and any saved suppression time has passed. The static context and
 * dontRemind fields are shared with the listener classes in this package.
 */
package com.zeus.message.push.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.PermissionUtils;
import com.zeus.message.push.dialog.NotificationDialog;

import java.util.Random;

public class NotificationHelper {

    /**
     * Package-visible so that OpenSettingsListener can open settings with the application context
     * after the dialog closes.
     */
    static Context context;
    private static NotificationManager manager;

    private final static String TAG = "com.zeus.message.a.a.e";
    /**
     * Set by NotifyCheckListener and read by LaterClickListener. Being static, it keeps its last
     * value for the rest of the process.
     */
    static boolean dontRemind;

    public static void init(Activity activity) {
        // A null activity leaves context null, and showPermissionDialog later returns early
        // because of that.
        if (activity == null) {
            return;
        }
        context = activity.getApplicationContext();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older devices skip this block.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建推送渠道
            NotificationChannel notificationChannel = new NotificationChannel("zeus_message", "zeus_message", NotificationManager.IMPORTANCE_HIGH);
            // 开启指示灯，如果设备有的话。
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            // 设置绕过免打扰模式
            notificationChannel.setBypassDnd(true);
            notificationChannel.setShowBadge(true);
            // 创建推送渠道的震动
            notificationChannel.enableVibration(true);
            // 设置锁屏可见性
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            manager.createNotificationChannel(notificationChannel);
        }

        // 开启权限提示框
        boolean addPush = ZeusSDK.getInstance().isAddPush();
        if (addPush) {
            // nextInt(3) yields 0 to 2, so interval is 2 to 4. For example, 1 gives 3, and 3*1000
            // = 3000 is passed as the delay.
            int interval = 2 + new Random().nextInt(3);
            ZeusSDK.getInstance().runOnMainThread(new PushInitRunnable(activity), interval * 1000);
        }
    }

    static void showPermissionDialog(Activity activity ) {
        // A null context means init never completed with an activity.
        if (context == null) {
            return;
        }
        boolean has = PermissionUtils.hasNotificationPermission(context);
        LogUtils.d(TAG, "[hasNotificationPermission] " + has);
        // The dialog needs a live activity window, so a finishing or destroyed activity gets no
        // prompt.
        if (!has && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            long time = ZeusCache.getInstance().getLong("message_show_notification_permission_time");
            // The saved value marks the end of the suppression window. The prompt is shown only
            // once the current time reaches it.
            if (System.currentTimeMillis() < time) {
                // 3天内如果勾选了不再提醒
                return;
            }
            NotificationDialog dialog = new NotificationDialog.Builder(activity)
                    .setTitle("推送没打开")
                    .setContent("我们会不定期推送超多福利给您，请打开通知权限，不要让福利溜走哦~")
                    .setCancelable(true)
                    .setConfirm("前往开启", new OpenSettingsListener())
                    .setCheckBox("3天内不再提醒", new NotifyCheckListener())
                    .setShowClose(true)
                    .setCloseListener(new LaterClickListener())
                    .build();
            // The dialog uses the activity as its context, while OpenSettingsListener uses the
            // stored application context.
            dialog.show();
        }
    }
}
