package com.zeus.message.push;

import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.plugin.IPush;

final class MessagePushListener implements IPush.OnPushListener {
    final MessageManager manager;

    MessagePushListener(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRegister(boolean success, String registrationId) {
        LogUtils.d(MessageManager.TAG, "[push register] success=" + success + ", id=" + registrationId);
    }

    @Override
    public void onMessage(String message) {
        LogUtils.d(MessageManager.TAG, "[push message] " + message);
    }
}
