/*
 * Delayed task that holds the activity until it runs and then asks NotificationHelper to show the
 * permission dialog for that activity.
 */
package com.zeus.message.push.notify;

import android.app.Activity;

final class PushInitRunnable implements Runnable {
    final Activity activity;

    PushInitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationHelper.showPermissionDialog(activity);
    }
}
