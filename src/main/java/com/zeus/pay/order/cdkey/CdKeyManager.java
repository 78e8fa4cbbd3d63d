/*
 * Redeems a cd key. In a test environment a few fixed keys act locally and return without calling
 * back. Otherwise a key of valid length goes to the server through CashOutApi with a
 * CdKeyCallback, and any other key fails at once with 1104. The show helpers post toasts to the
 * main thread and are shared with CdKeySuccessTask.
 */
package com.zeus.pay.order.cdkey;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.config.SwitchManager;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.stats.app.AppStatsTracker;
import com.zeus.core.utils.LogUtils;

public class CdKeyManager {

    static final String TAG = "com.zeus.pay.a.a.g";


    /**
     * 兑换码功能
     */
    public static void useCdKey(String cdKey, String openId, RequestCallback callback) {
        if (ZeusSDK.getInstance().isTestEnv()) {
            /**
             * 测试
             */

            if (!TextUtils.isEmpty(cdKey) && "open_all".equals(cdKey)) {
                SwitchManager.enableAllSwitches();
                showAllSwitchesOpened();
                return;
            } else if (!TextUtils.isEmpty(cdKey) && cdKey.equals("user_id")) {
                showUserId();
                return;
            } else if (!TextUtils.isEmpty(cdKey)
                    && cdKey.startsWith("Test_area_")
                    && cdKey.length() >= 14) {
                // substring(10) drops the 10-character "Test_area_" prefix, and the length check
                // of 14 leaves at least 4 area characters; for example, "Test_area_0001" gives
                // "0001".
                String area = cdKey.substring(10);
                AppStatsTracker.setArea(area);
                showAreaChanged(area);
                return;

            }
        }

        //前端兑换码校验
        LogUtils.d(TAG, "[use cd key] " + cdKey);
        // Only keys of length exactly 5, or 12 and up, pass; a 6-character key fails locally
        // without a network call.
        if (!TextUtils.isEmpty(cdKey) && (cdKey.length() == 5 || cdKey.length() >= 12)) {
            /**
             * 正常流程，去中心服务器核销
             */
            CashOutApi.useCdKey(cdKey, openId, new CdKeyCallback(callback));
            return;
        }
        LogUtils.e(TAG, "[use cd key failed] cd key format error");
        if (callback != null) {
            callback.onFailed(1104, "[use cd key failed] cd key format error");
        }
    }

    static void showAreaChanged(String message) {
        ZeusSDK.getInstance().runOnMainThread(new AreaChangedTask(message));
    }

    static void showAllSwitchesOpened() {
        ZeusSDK.getInstance().runOnMainThread(new OpenAllSwitchesTask());
    }

    static void showUserId() {
        ZeusSDK.getInstance().runOnMainThread(new ShowUserIdTask());
    }
}
