/*
 * Builds login requests and sends them to the server for two login kinds: auto login from the
 * device id, and third login from channel account details. Both public entry points first check
 * network availability and the configured app key. They report each failure to the callback with a
 * code: -4 for no network, 204 for no app key, 202 for missing third info, and 201 for an online
 * game or unusable login data. performLogin fills in the fields both kinds share and sends the
 * request with a LoginResultCallback, which stores the outcome before the caller's callback sees
 * it.
 */
package com.zeus.core.login;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.callback.Callback;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.cash.model.ThirdPartyInfo;
import com.zeus.core.cash.model.UserCashInfo;
import com.zeus.core.internal.network.UserApi;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class LoginHelper {

    final static String TAG = "com.zeus.core.b.b.k";

    /**
     * In-memory token, set by LoginResultCallback on each server login success and refilled from
     * preferences by getToken while empty.
     */
    static String cachedToken;

    /**
     * A fresh auto-login request: AUTO type, the device's UUID and an empty user name;
     * performLogin adds the app and channel fields later.
     */
    private static UserCashInfo buildAutoLoginData(Context context) {
        UserCashInfo loginData = new UserCashInfo(UserCashInfo.AccountType.AUTO);
        loginData.setDeviceId(DeviceUuid.getUuid(context));
        loginData.setUserName("");
        return loginData;
    }

    private static UserCashInfo buildThirdLoginData(Context context, ThirdPartyInfo thirdInfo, String extension) {
        // Null when there is no third info, or when both the third user id and the extension are
        // empty; either one of the two is enough.
        if (thirdInfo == null || (TextUtils.isEmpty(thirdInfo.getUserId()) && TextUtils.isEmpty(extension))) {
            return null;
        }
        UserCashInfo loginData = new UserCashInfo(UserCashInfo.AccountType.THIRD);
        loginData.setDeviceId(DeviceUuid.getUuid(context));
        loginData.setUserName("");
        loginData.setThirdAccount(thirdInfo);
        loginData.setExtension(extension);
        return loginData;
    }

    private static void performLogin(Context context, UserCashInfo loginData, Callback<LoginInfo> callback) {
        // Mutates loginData in place, so data loaded from preferences goes back to the server and,
        // on success, back to storage with these fields refreshed.
        loginData.setAppSign(AppUtils.getSign(context));
        loginData.setAppKey(ZeusConfigLoader.getAppKey());
        loginData.setChannelId(ZeusConfigLoader.getChannel());
        String thirdPlat = ZeusConfigLoader.getPayPlatform();
        // One pay-platform name is sent to the server under a shorter alias; every other value
        // passes through unchanged.
        if ("huaweihms".equals(thirdPlat)) {
            loginData.setThirdPlat("huawei");
        } else {
            loginData.setThirdPlat(thirdPlat);
        }
        String json = loginData.toJson();
        if (TextUtils.isEmpty(json)) {
            if (callback != null) {
                callback.onFailed(201, "login data error.");
            }
            return;
        }
        LogUtils.d(TAG, "[login] " + json);
        // The JSON is passed through SecureStringUtils.decryptLevel0, and UserApi.login receives
        // that result, not the raw JSON.
        String checksum = SecureStringUtils.decryptLevel0(json);
        LogUtils.d(TAG, "[checksum] " + checksum);
        UserApi.login(checksum, new LoginResultCallback(context, loginData, callback));
    }

    public static String getToken(Context context) {
        // A missing stored token comes back as "", which leaves cachedToken empty, so preferences
        // are read again on each call until a token is saved.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = LoginPreferences.getToken(context);
        }
        return cachedToken;
    }

    public static void autoLogin(Context context, Callback<LoginInfo> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.e(TAG, "[auto login failed] network is unavailable.");
            if (callback != null) {
                callback.onFailed(-4, "[auto login failed] network is unavailable.");
            }
            return;
        }
        if (TextUtils.isEmpty(ZeusConfigLoader.getAppKey())) {
            LogUtils.e(TAG, "[auto login failed] app key is null.");
            if (callback != null) {
                callback.onFailed(204, "[auto login failed] app key is null.");
            }
            return;
        }
        if (ZeusConfigLoader.isOfflineGame(context)) {
            // Offline games reuse the last successful auto-login data when it can be read;
            // otherwise, e.g. after a third login blanked it, new data is built from the device
            // UUID.
            UserCashInfo lastLoginData = LoginPreferences.getDefaultLoginData(context);
            UserCashInfo loginData = lastLoginData != null ? lastLoginData : buildAutoLoginData(context);
            LogUtils.d(TAG, "[login type] " + loginData.getType());
            performLogin(context, loginData, callback);
        } else {
            LogUtils.d(TAG, "[auto login failed] online game.");
            callback.onFailed(201, "[auto login failed] online game.");
        }
    }

    public static void thirdLogin(Context context, String channelUserId,
                                  String channelUserName, String channelExtraInfo, Callback<LoginInfo> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.e(TAG, "[third login failed] network is unavailable.");
            if (callback != null) {
                callback.onFailed(-4, "[third login failed] network is unavailable.");
            }
            return;
        }
        if (TextUtils.isEmpty(ZeusConfigLoader.getAppKey())) {
            LogUtils.e(TAG, "[third login failed] app key is null.");
            if (callback != null) {
                callback.onFailed(204, "[third login failed] app key is null.");
            }
            return;
        }
        // A third login needs at least a channel user id or channel extra info; a channel user
        // name alone is not enough.
        if (TextUtils.isEmpty(channelUserId) && TextUtils.isEmpty(channelExtraInfo)) {
            LogUtils.e(TAG, "[third login failed] third info is null.");
            if (callback != null) {
                callback.onFailed(202, "[third login failed] third info is null.");
            }
            return;
        }
        ThirdPartyInfo thirdInfo = new ThirdPartyInfo(channelUserId, channelUserName);
        UserCashInfo loginData = buildThirdLoginData(context, thirdInfo, channelExtraInfo);
        if (loginData != null) {
            performLogin(context, loginData, callback);
        } else {
            LogUtils.e(TAG, "[third login failed] third info is null.");
            if (callback != null) {
                callback.onFailed(202, "[third login failed] third info is null.");
            }
        }
    }
}
