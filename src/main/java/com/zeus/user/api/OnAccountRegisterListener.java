/*
 * Callback pair for account registration, carrying the new account info on success or a numeric
 * code and message on failure.
 */
package com.zeus.user.api;

import com.zeus.user.api.entity.AccountInfo;

public interface OnAccountRegisterListener {

    /**
     * 注册成功回调
     */
    void onAccountRegisterSuccess(AccountInfo userInfo);

    /**
     * 注册失败回调
     */
    void onAccountRegisterFailed(int code, String message);

}
