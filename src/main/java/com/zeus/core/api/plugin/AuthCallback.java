package com.zeus.core.api.plugin;

/**
 * 登录认证成功回调
 */
public interface AuthCallback {
    void onAuthSuccess();
}
