package com.zeus.sdk.ad.permission;

import android.content.pm.PackageManager;

import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;

/**
 * 广告权限申请(请求码 100001)的结果统计
 */
class PermissionLifecycle extends ActivityLifecycleAdapter {

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 100001 || permissions == null || grantResults == null || PermissionHelper.channel == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String method = grantResults[i] == PackageManager.PERMISSION_GRANTED ? "Granted" : "Denied";
            PermissionHelper.reportPermissionRequestAnalytics(method, PermissionHelper.channel, new String[]{permissions[i]});
        }
    }
}
