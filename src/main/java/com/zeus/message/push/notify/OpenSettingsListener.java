/*
 * Confirm handler for the permission dialog: it cancels the dialog and then opens the notification
 * permission settings using the application context stored by NotificationHelper.init.
 */
package com.zeus.message.push.notify;

import android.content.DialogInterface;

import com.zeus.core.utils.PermissionUtils;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        PermissionUtils.openNotificationPermission(NotificationHelper.context);
    }
}
