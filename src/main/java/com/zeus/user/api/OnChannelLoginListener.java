package com.zeus.user.api;

import com.zeus.user.api.entity.ChannelUserInfo;

/**
 * 账号登录
 */
public interface OnChannelLoginListener {

    /**
     * 登录成功回调
     */
    void onLoginSuccess(ChannelUserInfo userInfo);

    /**
     * 登录失败回调
     */
    void onLoginFailed(int code, String message);

}
