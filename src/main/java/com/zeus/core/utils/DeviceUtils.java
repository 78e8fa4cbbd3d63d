package com.zeus.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zeus.core.device.oaid.OaidHelper;

public final class DeviceUtils {
    private static final String TAG = "com.zeus.core.utils.DeviceUtils";

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            LogUtils.w(TAG, "[getAndroidId] " + e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm != null) {
            try {
                String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
                return imei == null ? "" : imei;
            } catch (Exception e) {
                LogUtils.w(TAG, "[getIMEI] " + e.getMessage());
            }
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getICCID(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm != null) {
            try {
                String iccid = tm.getSimSerialNumber();
                return iccid == null ? "" : iccid;
            } catch (Exception e) {
                LogUtils.w(TAG, "[getICCID] " + e.getMessage());
            }
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm != null) {
            try {
                String imsi = tm.getSubscriberId();
                return imsi == null ? "" : imsi;
            } catch (Exception e) {
                LogUtils.w(TAG, "[getIMSI] " + e.getMessage());
            }
        }
        return "";
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getOaid() {
        return OaidHelper.getOaid();
    }

    /**
     * 有 READ_PHONE_STATE 权限时返回 TelephonyManager，否则 null
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
