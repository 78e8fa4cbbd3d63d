/*
 * Starts the notification flow by asking CashOutApi for the message list and handing the reply to
 * MessageLoadCallback for the given activity.
 */
package com.zeus.core.notification;

import android.app.Activity;

import com.zeus.core.http.CashOutApi;

/**
 * SDK消息集合辅助类
 */
public class NotificationHelper {

    static final String TAG = "com.zeus.core.b.k.i";

    /**
     * 加载消息列表
     */
    public static void loadNotifications(Activity activity) {
        CashOutApi.loadNotificationMessages(new MessageLoadCallback(activity));
    }
}
