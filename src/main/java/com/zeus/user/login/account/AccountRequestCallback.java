package com.zeus.user.login.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnAccountLoginListener;
import com.zeus.user.api.OnAccountRegisterListener;
import com.zeus.user.api.entity.AccountInfo;

/**
 * 账号登录/注册的服务端结果，成功后保存为当前账号并在主线程回调
 */
final class AccountRequestCallback implements RequestCallback {
    final OnAccountLoginListener loginListener;
    final OnAccountRegisterListener registerListener;
    String password;

    AccountRequestCallback(OnAccountLoginListener loginListener, OnAccountRegisterListener registerListener) {
        this.loginListener = loginListener;
        this.registerListener = registerListener;
    }

    boolean isRegister() {
        return registerListener != null;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(AccountManager.TAG, "[account request success] " + data);
        JSONObject json = null;
        try {
            json = JSON.parseObject(data);
        } catch (Exception e) {
            LogUtils.e(AccountManager.TAG, "[account response error] " + e.getMessage());
        }
        if (json == null || TextUtils.isEmpty(json.getString("accountId"))) {
            onFailed(-3, "response error: " + data);
            return;
        }
        final AccountInfo info = new AccountInfo();
        info.setAccountId(json.getString("accountId"));
        info.setPassword(password);
        info.setRealName(json.getBooleanValue("isRealName"));
        AccountManager.saveAccount(info);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (registerListener != null) {
                    registerListener.onAccountRegisterSuccess(info);
                } else if (loginListener != null) {
                    loginListener.onAccountLoginSuccess(info);
                }
            }
        });
    }

    @Override
    public void onFailed(final int code, final String msg) {
        LogUtils.w(AccountManager.TAG, "[account request failed] code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (registerListener != null) {
                    registerListener.onAccountRegisterFailed(code, msg);
                } else if (loginListener != null) {
                    loginListener.onAccountLoginFailed(code, msg);
                }
            }
        });
    }
}
