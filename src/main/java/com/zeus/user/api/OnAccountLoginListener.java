/*
 * Callback pair for account login, reporting either the account info on success or a numeric code
 * and message on failure.
 */
package com.zeus.user.api;

import com.zeus.user.api.entity.AccountInfo;

public interface OnAccountLoginListener {

    /**
     * 登录成功回调
     */
    void onAccountLoginSuccess(AccountInfo userInfo);

    /**
     * 登录失败回调
     */
    void onAccountLoginFailed(int code, String message);
}
