package com.zeus.core.device.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zeus.core.utils.LogUtils;

/**
 * @Description OAID 获取辅助类。
 */
public class OaidHelper {
    static final String TAG = "com.zeus.core.a.b.a.b";
    private static boolean enabled = false;
    private static boolean jLibraryInitialized = false;
    static String oaid;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void initJLibrary(Context context) {
        if (!enabled) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry failed] isOpen=false");
            return;
        }
        try {
            jLibraryInitialized = true;
            LogUtils.i(TAG, "[MAS SDK JLibrary.InitEntry finish] ");
        } catch (Exception e) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry error] " + e.getMessage());
        }
    }

    public static void initMdidSdk(Context context) {
        if (!enabled) {
            LogUtils.w(TAG, "[MdidSdk init failed] isOpen=false");
            return;
        }
        if (!jLibraryInitialized) {
            LogUtils.w(TAG, "[MdidSdk init failed] JLibrary init failed.");
            return;
        }

        try {
            int result = MdidSdkHelper.InitSdk(context, true, new OaidListener());
            LogUtils.d(TAG, "[MdidSdk init result] " + result);
            if (result == 1008612) {
                LogUtils.w(TAG, "[MdidSdk init failed] device don't support.");
            } else if (result == 1008613) {
                LogUtils.w(TAG, "[MdidSdk init failed] load supplierconfig.json file error.");
            } else if (result == 1008611) {
                LogUtils.w(TAG, "[MdidSdk init failed] manufacturer don't support.");
            } else if (result == 1008614) {
                LogUtils.w(TAG, "[MdidSdk init] result delay.");
            } else if (result == 1008615) {
                LogUtils.w(TAG, "[MdidSdk init failed] call error.");
            }
        } catch (NoClassDefFoundError e) {
            LogUtils.w(TAG, "[MdidSdk init failed] Couldn't find msa sdk:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.w(TAG, "[MdidSdk init exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(TAG, "[MdidSdk init error] " + e.getMessage());
        }
    }

    public static String getOaid() {
        return oaid;
    }
}
