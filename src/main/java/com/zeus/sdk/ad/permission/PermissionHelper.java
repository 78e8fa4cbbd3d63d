/*
 * Checks Android runtime permissions and asks the user for the ones not yet granted, then writes
 * one debug log line per requested permission, tagged with the ad channel. requestPermissions
 * stores its channel in a static field, and requestMissingPermissions later reads that field for
 * its own logging. The channel logged is therefore the one from the most recent requestPermissions
 * call that passed its version and plugin checks. Both request methods use request code 100001,
 * and on API levels below 23 neither sends a request. The lifecycle object is handed to
 * ActivityCallbackHelper by registerActivityCallback and dropped by release.
 */
package com.zeus.sdk.ad.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.lifecycle.IActivityLifecycle;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    static final String TAG = "com.zeus.sdk.ad.a.a.d.f";

    /**
     * Package-private dialog that release cancels and clears.
     */
    static AlertDialog dialog;
    /**
     * Channel from the last requestPermissions call that passed its version and plugin checks;
     * null after requestPermissionsSimple. requestMissingPermissions reads it for logging.
     */
    static AdChannel channel;

    /**
     * Created once when the class loads; release sets it to null, so a registerActivityCallback
     * call made afterwards hands null to ActivityCallbackHelper.
     */
    private static IActivityLifecycle lifecycle = new PermissionLifecycle();

    /**
     * Requests every permission not yet granted and logs each one when a channel is set; every
     * early exit returns silently, and exceptions are printed, not thrown.
     */
    public static void requestPermissions(final Activity activity, String[] permissions, AdChannel channel) {
        // From SDK version 20919 upward this returns before the channel is stored, so the static
        // channel keeps its previous value.
        if (ZeusSDK.getInstance().getZeusSdkVersion() >= 20919) {
            return;
        }
        Map<Integer, String> plugins = PluginTools.getPlugins();
        // Skipped only when the plugin map has at least two entries, including keys 13 and 18, and
        // the channel is GDT_AD; this also returns before the channel is stored.
        if (plugins != null && plugins.size() > 1 && plugins.containsKey(13) && plugins.containsKey(18) && channel == AdChannel.GDT_AD) {
            return;
        }
        // Stored before the null checks, so even a call with a null activity replaces the channel
        // used by later logging.
        PermissionHelper.channel = channel;
        if (activity == null || permissions == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> perms = new ArrayList<>();
                for (String permission : permissions) {
                    // A permission counts as granted only if both the Activity check and the
                    // ContextCompat check say so; otherwise it is requested.
                    if (!(activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)) {
                        perms.add(permission);
                    }
                }
                if (perms.size() > 0) {
                    LogUtils.d(TAG, "[request permission] " + perms);
                    CPDebugLogUtils.d("[request permission] " + perms);
                    String[] tmpArr = new String[perms.size()];
                    perms.toArray(tmpArr);
                    // The result arrives in the activity's onRequestPermissionsResult with request
                    // code 100001, the same code that requestMissingPermissions uses.
                    activity.requestPermissions(tmpArr, 100001);
                    if (PermissionHelper.channel != null) {
                        // Logs the filtered array, not the input, so only permissions actually
                        // requested appear.
                        reportPermissionRequestAnalytics("Request", PermissionHelper.channel, tmpArr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the missing permissions; returns true if none are missing
     */
    public static boolean requestMissingPermissions(final Activity activity, String[] permissions) {
        // A null activity or array yields false, the same value returned when a request was sent.
        if (activity == null || permissions == null) {
            return false;
        }
        try {
            // Below API 23 this block is skipped and the method returns true; an exception also
            // falls through to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> perms = new ArrayList<>();
                for (String permission : permissions) {
                    // Unlike requestPermissions, only the Activity check decides here.
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        perms.add(permission);
                    }
                }
                if (perms.size() > 0) {
                    LogUtils.d(TAG, "[request permission] " + perms);
                    CPDebugLogUtils.d("[request permission] " + perms);
                    String[] tmpArr = new String[perms.size()];
                    // toArray fills tmpArr in place because its length equals the list size, so
                    // tmpArr holds the requested names for the log call below.
                    activity.requestPermissions(perms.toArray(tmpArr), 100001);
                    if (channel != null) {
                        reportPermissionRequestAnalytics("Request", channel, tmpArr);
                    }
                    // False means a request was just sent; whether it is granted is known only in
                    // the result callback.
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Has permissions
        return true;
    }

    /**
     * Returns false for a null context or array; otherwise true unless some permission is denied
     * on API 23+, so an empty array, an API level below 23, or an exception during checking all
     * give true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        LogUtils.d(TAG, "[check permission] ");
        CPDebugLogUtils.d("[check permission] ");
        if (context == null || permissions == null) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    // Stops at the first denied permission.
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        //No permission
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        //Has permissions
        return true;
    }

    /**
     * A null channel is never matched by the plugin check, so unless the version check returns
     * first, it clears the stored channel and later requests log nothing.
     */
    public static void requestPermissionsSimple(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, null);
    }

    /**
     * Maps the channel to a label, for example GDT_AD to GDT and HUAWEI_AD to HUAWEI_, and writes
     * one log line; an empty method or a null or NONE channel logs nothing.
     */
    private static void reportPermissionAnalytics(String method, final AdChannel channel) {
        if (TextUtils.isEmpty(method) || channel == null || channel == AdChannel.NONE) {
            return;
        }
        String label = "";
        switch (channel) {
            case TT_AD:
                label += "TT";
                break;
            case GDT_AD:
                label += "GDT";
                break;
            case OPPO_AD:
                label += "OPPO";
                break;
            case VIVO_AD:
                label += "VIVO";
                break;
            case SHENQI_AD:
                label += "SHENQI";
                break;
            case XIAOMI_AD:
                label += "MI";
                break;
            case M4399_AD:
                label += "M4399";
                break;
            case UC_AD:
                label += "UC";
                break;
            case YUMI_AD:
                label += "YUMI";
                break;
            case LEDOU_AD:
                label += "LEDOU";
                break;
            case HUAWEI_AD:
                label += "HUAWEI_";
                break;
            case MEIZU_AD:
                label += "MEIZU_";
                break;
            case TOPON_AD:
                label += "TOPON_";
                break;
            case YOUDAO_AD:
                label += "YOUDAO_";
                break;
        }
        Map<String, String> map = new HashMap<>(1);
        map.put(method, label);
        LogUtils.d(TAG, "[ad permission analytics] " + "id=Ad_Permission_Analytics," + method + "," + label);
        CPDebugLogUtils.d("[ad permission analytics] " + "id=Ad_Permission_Analytics," + method + "," + label);
    }

    /**
     * Writes one debug log line per permission, valued as the channel prefix plus the permission's
     * short name. Example: GDT_AD with android.permission.READ_PHONE_STATE gives
     * GDT_READ_PHONE_STATE, logged as id=Ad_Permission_Analytics,Request,GDT_READ_PHONE_STATE.
     */
    static void reportPermissionRequestAnalytics(String method, final AdChannel channel, String[] permissions) {
        if (TextUtils.isEmpty(method) || channel == null || channel == AdChannel.NONE || permissions == null || permissions.length <= 0) {
            return;
        }
        String label = "";
        // A channel without a case here leaves the label empty, so the logged value is the bare
        // short name.
        switch (channel) {
            case TT_AD:
                label += "TT_";
                break;
            case GDT_AD:
                label += "GDT_";
                break;
            case OPPO_AD:
                label += "OPPO_";
                break;
            case VIVO_AD:
                label += "VIVO_";
                break;
            case SHENQI_AD:
                label += "SHENQI_";
                break;
            case XIAOMI_AD:
                label += "MI_";
                break;
            case M4399_AD:
                label += "M4399_";
                break;
            case UC_AD:
                label += "UC_";
                break;
            case YUMI_AD:
                label += "YUMI_";
                break;
            case LEDOU_AD:
                label += "LEDOU_";
                break;
            case HUAWEI_AD:
                label += "HUAWEI_";
                break;
            case MEIZU_AD:
                label += "MEIZU_";
                break;
            case TOPON_AD:
                label += "TOPON_";
                break;
            case YOUDAO_AD:
                label += "YOUDAO_";
                break;
        }
        // A null entry throws inside this loop; the catch prints it, and the remaining entries are
        // not logged.
        try {
            for (String permission : permissions) {
                // keep only the short permission name after the last dot
                if (permission.contains(".")) {
                    int index = permission.lastIndexOf(".");
                    if (index != -1) {
                        permission = permission.substring(index + 1);
                    }
                }
                Map<String, String> map = new HashMap<>(1);
                String value = label + permission;
                map.put(method, value);
                LogUtils.d(TAG, "[ad permission analytics] " + "id=Ad_Permission_Analytics," + method + "," + value);
                CPDebugLogUtils.d("[ad permission analytics] " + "id=Ad_Permission_Analytics," + method + "," + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and drops the dialog, then drops the lifecycle; a second call finds the dialog null
     * and sets null again.
     */
    public static void release() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        lifecycle = null;
    }

    /**
     * Hands the current lifecycle to ActivityCallbackHelper; after release this passes null.
     */
    public static void registerActivityCallback() {
        ActivityCallbackHelper.getInstance().setActivityCallback(lifecycle);
    }
}
