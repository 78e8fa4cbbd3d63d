/**
 * Stand-in for the vivo union SDK's public entry (not available). Sign-in answers at once with an account derived
 * from the app and device (openId = name-based UUID of package name + ANDROID_ID); billing answers unpaid unless a
 * test calls setTestPaid(true) (see pay.PayManager); community requests need the vivo service app, which is absent.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.Urls;
import com.vivo.unionsdk.account.CommunityManager;
import com.vivo.unionsdk.account.WebManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.web.AccountStore;
import com.vivo.unionsdk.web.WebHelper;

import java.nio.charset.Charset;
import java.util.UUID;

public final class VivoUnionSDK {
    private static String appId;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String vivoAppId, boolean isDebug) {
        appId = vivoAppId;
        WebManager.getInstance().init(context, vivoAppId, isDebug, new VivoConfigInfo());
        CommunityManager.getInstance().init(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        WebManager.getInstance().registerCallback(activity, callback);
    }

    public static void login(Activity activity) {
        final WebManager manager = WebManager.getInstance();
        if (activity == null) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    manager.notifyAccountCallbacks(1, null, -1);
                }
            });
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = nameId(activity.getPackageName() + "|" + androidId);
        final AccountInfo info = new AccountInfo();
        info.setOpenId(openId);
        info.setUserName("vivo_" + openId.substring(0, 8));
        info.setNickName(info.getUserName());
        info.setAccessToken(nameId(openId + "|" + appId));
        manager.setAccountInfo(info);
        AccountStore.putAccount(Urls.COOKIE_DOMAIN, info);
        WebHelper.cacheAccountInfo(Urls.ACCOUNT_INFO_KEY, info);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                manager.notifyAccountCallbacks(0, info, 0);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    /** Opens the game's vivo community; the callback tells whether it could. */
    public static void requestCommunity(Activity activity, VivoCommunityCallback callback) {
        CommunityManager.getInstance().requestCommunity(callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        PayManager.getInstance().setMissOrderHandler(handler);
    }

    public static void queryMissOrderResult(String openId) {
        PayManager.getInstance().queryMissOrders(openId);
    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        PayManager.getInstance().completeOrder(orderResultInfo);
    }

    /** Test hook for the billing stand-in; see pay.PayManager. */
    public static void setTestPaid(boolean paid) {
        PayManager.setTestPaid(paid);
    }

    private static String nameId(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
