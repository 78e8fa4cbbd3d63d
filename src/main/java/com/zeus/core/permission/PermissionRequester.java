/*
 * Confirm callback for the explanation dialog. It clears the requesting flag and asks the system
 * for the listed permissions from the given activity, and the result comes back with request code
 * 120001.
 */
package com.zeus.core.permission;

import android.app.Activity;
import android.os.Build;

import com.zeus.core.utils.LogUtils;

import java.util.List;

final class PermissionRequester implements PermissionDialog.PermissionConfirmListener {
    final List permissions;
    final Activity activity;

    PermissionRequester(List permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    public void onConfirm() {
        PermissionHelper.requesting = false;
        String[] permissionArray = new String[this.permissions.size()];
        // toArray fills the presized array in place. An element that is not a String would throw
        // ArrayStoreException.
        String[] requestArray = (String[]) this.permissions.toArray(permissionArray);
        LogUtils.d(PermissionHelper.TAG, "[request permission list] " + this.permissions);
        // Activity.requestPermissions exists only from API 23, so older devices get no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(requestArray, 120001);
        }

    }
}
