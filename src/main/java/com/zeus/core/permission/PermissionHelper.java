/*
 * Collects the permissions the app wants, filters them, and runs a request in steps: an
 * explanation dialog, then the system prompt, then a settings prompt if anything is denied. The
 * static lists are shared across the process. Callers add pending and ignored entries, and
 * requestPendingPermissions then starts ZeusDialogActivity with the permissions that still need
 * asking. showPermissionDialog shows the explanation, and its confirm callback asks the system
 * using request code 120001. handlePermissionResult reacts only to that code.
 */
package com.zeus.core.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    static final String TAG = "com.zeus.core.d.h";
    /**
     * This must match the literal 120001 that PermissionRequester passes to requestPermissions,
     * otherwise handlePermissionResult finishes the activity without showing a prompt.
     */
    private static final int PERMISSION_REQUEST_CODE = 120001;

    /**
     * Only one settings prompt is kept at a time, and a new one cancels the old one.
     */
    private static AlertDialog dialog;
    private static ArrayList<String> pendingPermissions;
    private static ArrayList<String> ignoredPermissions;

    /**
     * True from the moment the explanation dialog is shown until its confirm callback runs.
     */
    static boolean requesting;

    static {
        pendingPermissions = new ArrayList<>();
        ignoredPermissions = new ArrayList<>();
        requesting = false;
    }

    /**
     * 申请所有待处理权限
     */
    public static void requestPendingPermissions(Activity activity) {
        // Ignored entries are removed from the pending list itself, not just skipped, and this
        // happens on every call.
        if (ignoredPermissions.size() > 0) {
            for (String permission : ignoredPermissions) {
                pendingPermissions.remove(permission);
            }
        }
        LogUtils.d(TAG, "[requestPermission] " + pendingPermissions);

        final Context context = ZeusSDK.getInstance().getContext();
        // There is nothing to do without a context, an activity or at least one pending
        // permission.
        if (context == null || activity == null || pendingPermissions == null || pendingPermissions.size() <= 0) {
            return;
        }

        String[] permissions;
        ArrayList<String> permissionList = new ArrayList<>();
        List<String> declaredList = null;
        try {
            // If the lookup fails or the manifest declares no permissions, declaredList stays null
            // and every pending permission is skipped below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                declaredList = Arrays.asList(permissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (String pendingPermission : pendingPermissions) {
            // Below API 23 (Android 6.0) permissions are granted at install time, so nothing is
            // asked for.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                continue;
            }
            int permissionCheck = context.checkSelfPermission(pendingPermission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // A permission is requested only if it is not yet granted and is declared in the
                // manifest. The system cannot grant a permission that is not declared.
                if (declaredList != null && declaredList.contains(pendingPermission)) {
                    permissionList.add(pendingPermission);
                } else {
                    LogUtils.w(TAG, "[AndroidManifest.xml is not contains the permission] " + pendingPermission);
                }
            } else {
                LogUtils.w(TAG, "[has the permission] " + pendingPermission);
            }
        }

        // No activity is started when every permission is already granted, undeclared, or the
        // device is below API 23.
        if (permissionList.size() > 0) {
            LogUtils.d(TAG, "[request permission list] " + permissionList);
            // explained and asked in the SDK's own host activity, which finishes when the flow ends
            Intent intent = new Intent(activity, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", ZeusDialogActivity.TYPE_PERMISSION);
            intent.putStringArrayListExtra("PERMISSION_LIST", permissionList);
            activity.startActivity(intent);
        }
    }

    /**
     * A result with any other request code, or one with no named denial, just finishes the
     * activity.
     */
    public static void handlePermissionResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            String tips = "";
            for (int index = 0; index < grantResults.length; index++) {
                String permission = permissions[index];
                int result = grantResults[index];
                // -1 is PackageManager.PERMISSION_DENIED.
                if (result == -1) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    // Only storage, phone and location denials are named. If camera alone is
                    // denied, tips stays empty and the activity finishes.
                    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                        tips = tips + "【存储】";
                    } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                        tips = tips + "【电话】";
                    } else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                        tips = tips + "【位置】";
                    }
                }
            }

            if (!TextUtils.isEmpty(tips)) {
                // Any prompt still open is replaced so that two never stack.
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                tips = "游戏缺少" + tips + "权限，游戏可能无法正常存档。请点击\"设置\"-\"应用权限\"-打开所需权限";
                // The prompt is not cancelable, so the user must pick either settings or ignore,
                // and both choices finish the activity.
                dialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("我们需要一些权限")
                        .setMessage(tips)
                        .setPositiveButton("前往设置", new OpenSettingsClickListener(activity))
                        .setNegativeButton("忽略", new FinishOnClickListener(activity))
                        .setOnCancelListener(new FinishOnCancelListener(activity))
                        .show();
                // Returning skips the finish below, because the dialog's buttons finish the
                // activity instead.
                return;
            }
        }

        activity.finish();
    }

    /**
     * 弹出权限申请弹窗
     */
    public static void showPermissionDialog(Activity activity, List<String> permissions) {
        // The requesting flag is set only when a dialog is actually shown.
        if (activity != null && permissions != null && permissions.size() > 0) {
            new PermissionDialog(activity, permissions)
                    .setConfirmListener(new PermissionRequester(permissions, activity))
                    .show();
            requesting = true;
        }
    }

    /**
     * 添加权限
     */
    public static void addPendingPermission(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            // Duplicate entries are skipped.
            if (!pendingPermissions.contains(permission)) {
                pendingPermissions.add(permission);
            }
        }
    }

    /**
     * 添加默认权限
     */
    public static void addDefaultPermissions() {
        pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Ignored entries are removed from the pending list at the start of each
     * requestPendingPermissions call, even if they were added after the pending entries.
     */
    public static void addIgnoredPermission(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            if (!ignoredPermissions.contains(permission)) {
                ignoredPermissions.add(permission);
            }
        }
    }

}
