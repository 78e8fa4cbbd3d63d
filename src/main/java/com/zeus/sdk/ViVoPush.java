package com.zeus.sdk;

import android.app.Activity;

import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ParamsUtils;
import com.zeus.message.api.plugin.IPush;
import com.zeus.standin.push.PushServiceStandIn;

import java.util.List;

/**
 * Vivo Push（ares_plugin_config.xml 中 type 5，由 PushPluginProxy 创建）
 */
public class ViVoPush implements IPush, PushServiceStandIn.Receiver {

    private static final String TAG = ViVoPush.class.getName();
    private static final String KEY_VIVO_APP_ID = "VIVO_APP_ID";

    private OnPushListener pushListener;

    @Override
    public void init(Activity activity) {
        String appId = ParamsUtils.getString(KEY_VIVO_APP_ID);
        LogUtils.d(TAG, "[vivo push init] appId=" + appId);
        PushServiceStandIn.register(activity.getApplicationContext(), appId, this);
    }

    @Override
    public void setPushListener(OnPushListener listener) {
        this.pushListener = listener;
    }

    @Override
    public void setAlias(List<String> aliasList) {
        if (aliasList == null) {
            return;
        }
        for (String alias : aliasList) {
            LogUtils.d(TAG, "[bind alias] " + alias + " " + PushServiceStandIn.bindAlias(alias));
        }
    }

    @Override
    public void delAlias(List<String> aliasList) {
        if (aliasList == null) {
            return;
        }
        for (String alias : aliasList) {
            LogUtils.d(TAG, "[unbind alias] " + alias + " " + PushServiceStandIn.unbindAlias(alias));
        }
    }

    @Override
    public void setTags(List<String> tagsList) {
        if (tagsList == null) {
            return;
        }
        for (String tag : tagsList) {
            LogUtils.d(TAG, "[set tag] " + tag + " " + PushServiceStandIn.setTopic(tag));
        }
    }

    @Override
    public void delTags(List<String> tagsList) {
        if (tagsList == null) {
            return;
        }
        for (String tag : tagsList) {
            LogUtils.d(TAG, "[del tag] " + tag + " " + PushServiceStandIn.delTopic(tag));
        }
    }

    @Override
    public void destroy() {
        PushServiceStandIn.unregister();
        pushListener = null;
    }

    @Override
    public void onRegister(boolean success, String registrationId) {
        if (pushListener != null) {
            pushListener.onRegister(success, registrationId);
        }
    }

    @Override
    public void onMessage(String message) {
        if (pushListener != null) {
            pushListener.onMessage(message);
        }
    }
}
