package com.zeus.message.api.plugin;

import android.app.Activity;

import java.util.List;

/**
 * 渠道推送插件接口，由 PushPluginProxy 通过 PluginRegistry 创建
 */
public interface IPush {
    void init(Activity activity);

    void setPushListener(OnPushListener listener);

    void setAlias(List<String> aliasList);

    void delAlias(List<String> aliasList);

    void setTags(List<String> tagsList);

    void delTags(List<String> tagsList);

    void destroy();

    /**
     * 推送事件回调
     */
    interface OnPushListener {
        void onRegister(boolean success, String registrationId);

        void onMessage(String message);
    }
}
