package com.zeus.core;

import android.content.Context;

import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.exit2.ExitTimer;
import com.zeus.core.http.CashOutApi;

public final class ZeusCore {
    /**是否初始化成功*/
    public static boolean isInit() {
        return ExitTimer.isSuppressed();
    }

    /**设置初始化成功*/
    public static void setInit() {
        ExitTimer.suppress();
    }

    /**是否与平台初始化成功*/
    public static boolean isZeusInit() {
        return ExitTimer.isPlatformInit();
    }

    /**当前游戏是否需要参与打包*/
    public static boolean isNeedPackage() {
        return ZeusConfigLoader.isNoDevConfig();
    }

    /**初始化*/
    public static native boolean init(Context context);

    public static native void safety(int flag);

    public synchronized static native String encryptionData(String data, int slt, boolean enc);

    public synchronized static native String getSecretKey(int slt);

    /**游戏名称*/
    public static String getGameName() {
        return ZeusConfigLoader.getGameName();
    }

    public static boolean isOfflineGame() {
        return ZeusConfigLoader.isOfflineGame(ZeusSDK.getInstance().getContext());
    }

    public static void uploadInfo(String json) {
        CashOutApi.upload(json);
    }
}
