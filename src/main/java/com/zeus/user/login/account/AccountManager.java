/*
 * Keeps the current account in a static field backed by the ZeusCache entry, restoring it lazily
 * on first read. login returns that account when one exists; otherwise, like register, it
 * schedules an AccountDialogTask on the main thread with an AccountRequestCallback. request sends
 * the credentials to the server, saveAccount records a result, and logout clears both memory and
 * cache.
 */
package com.zeus.user.login.account;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnAccountLoginListener;
import com.zeus.user.api.OnAccountRegisterListener;
import com.zeus.user.api.entity.AccountInfo;

public class AccountManager {
    static final String TAG = "com.zeus.user.a.a.a";

    /** 当前账号缓存（不含密码） **/
    private static final String CACHE_KEY = "zeus_account_info";

    /**
     * Null until saved or restored. Once it is set, getAccountInfo no longer reads the cache.
     */
    private static AccountInfo currentAccount;

    public static void init() {
        LogUtils.d(TAG, "[AccountManager int] ");
    }

    /**
     * 账号登录：已登录时直接返回当前账号，否则弹出账号密码输入框并向服务端登录。
     */
    public static void login(Activity activity, OnAccountLoginListener listener) {
        AccountInfo current = getAccountInfo();
        if (current != null) {
            LogUtils.d(TAG, "[account login] already logged in: " + current.getAccountId());
            if (listener != null) {
                listener.onAccountLoginSuccess(current);
            }
            return;
        }
        // The callback gets only the login listener, with null in place of the register one;
        // register does the reverse.
        ZeusSDK.getInstance().runOnMainThread(new AccountDialogTask(activity, new AccountRequestCallback(listener, null)));
    }

    /**
     * 账号注册：弹出账号密码输入框并向服务端注册，注册成功即为当前账号。
     */
    public static void register(Activity activity, OnAccountRegisterListener listener) {
        // Unlike login, register never checks for an existing account.
        ZeusSDK.getInstance().runOnMainThread(new AccountDialogTask(activity, new AccountRequestCallback(null, listener)));
    }

    public static void logout() {
        LogUtils.d(TAG, "[account logout] " + currentAccount);
        currentAccount = null;
        ZeusCache.getInstance().delete(CACHE_KEY);
    }

    public static AccountInfo getAccountInfo() {
        if (currentAccount == null) {
            String cache = ZeusCache.getInstance().getString(CACHE_KEY);
            if (!TextUtils.isEmpty(cache)) {
                // Only accountId and isRealName are read back; an absent isRealName yields false
                // from getBooleanValue.
                JSONObject json = JSON.parseObject(cache);
                AccountInfo info = new AccountInfo();
                info.setAccountId(json.getString("accountId"));
                info.setRealName(json.getBooleanValue("isRealName"));
                currentAccount = info;
            }
        }
        return currentAccount;
    }

    static void saveAccount(AccountInfo info) {
        // Memory is set before the cache write. info must be non-null, since its getters are
        // called.
        currentAccount = info;
        JSONObject json = new JSONObject();
        json.put("accountId", info.getAccountId());
        json.put("isRealName", info.isRealName());
        ZeusCache.getInstance().saveString(CACHE_KEY, json.toJSONString());
    }

    /**
     * 向服务端登录或注册账号，返回 data = {accountId, isRealName}
     */
    static void request(boolean register, String accountId, String password, RequestCallback callback) {
        // The password goes only into this request body, together with the app key, channel id and
        // device uuid from ZeusSDK.
        JSONObject body = new JSONObject();
        body.put("accountId", accountId);
        body.put("password", password);
        body.put("appKey", ZeusSDK.getInstance().getAppKey());
        body.put("channelId", ZeusSDK.getInstance().getChannelId());
        body.put("deviceId", DeviceUuid.getUuid(ZeusSDK.getInstance().getContext()));
        LogUtils.d(TAG, "[account " + (register ? "register" : "login") + "] " + accountId);
        // true sends the body to the registration endpoint; false sends the same body to the login
        // endpoint.
        if (register) {
            CashOutApi.accountRegister(body.toJSONString(), callback);
        } else {
            CashOutApi.accountLogin(body.toJSONString(), callback);
        }
    }
}
