/*
 * Handles the close icon of the permission dialog: it cancels the dialog and, if the check box was
 * ticked, saves a point three days ahead until which the prompt stays suppressed.
 */
package com.zeus.message.push.notify;

import android.content.DialogInterface;

import com.zeus.core.cache.ZeusCache;

final class LaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (NotificationHelper.dontRemind) {
            // 1000*60*60*24*3 = 259,200,000 ms is three days, which still fits in an int before it
            // is added to the long timestamp.
            long time = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3;
            ZeusCache.getInstance().saveLong("message_show_notification_permission_time", time);
        }
    }
}
