package com.zeus.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Process;

import com.zeus.core.lifecycle.ApplicationDelegate;
import com.zeus.core.storage.HashUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {
    private static final String TAG = "com.zeus.core.utils.AppUtils";
    private static final Pattern VERSION_NUMBER = Pattern.compile("^\\d+(\\.\\d+)*");

    /**
     * 退出应用
     */
    public static void exitApp() {
        ApplicationDelegate.destroy2();
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            LogUtils.w(TAG, "[getAppName] " + e.getMessage());
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogUtils.w(TAG, "[getAppVersionName] " + e.getMessage());
            return "";
        }
    }

    /**
     * 当前进程名
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "[getProcessName] " + e.getMessage());
        }
        return null;
    }

    /**
     * 应用签名的MD5（十六进制）
     */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                String sign = HashUtils.digestBytes(signatures[0].toByteArray());
                return sign == null ? "" : sign;
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "[getSign] " + e.getMessage());
        }
        return "";
    }

    /**
     * 取版本名开头的数字部分（如 "1.2.3-beta" -> "1.2.3"），空时返回 ""
     */
    public static String handleVersionName(String versionName) {
        if (versionName == null) {
            return "";
        }
        Matcher matcher = VERSION_NUMBER.matcher(versionName.trim());
        return matcher.find() ? matcher.group() : versionName.trim();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }
}
