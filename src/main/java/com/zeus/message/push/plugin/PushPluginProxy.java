package com.zeus.message.push.plugin;

import android.app.Activity;

import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.plugin.IPush;

import java.util.List;

/**
 * 推送插件代理：通过 PluginRegistry 创建渠道推送插件并转发调用，没有推送插件时不做任何事
 */
public class PushPluginProxy {
    private static final String TAG = "com.zeus.message.push.plugin.PushPluginProxy";

    /**
     * ares_plugin_config.xml 中推送插件的 type。工程里没有留下推送的 type 值，
     * 已占用的是 1 用户、2 支付、3 及 10-24 广告（sdk/ad/channel2/AdManager）、4 UMeng、6 阿里云、7 Adjust、8 广点通、9 热云、
     * 100 穿山甲，这里取未使用的 5
     */
    private static final int PUSH_PLUGIN_TYPE = 5;

    private static volatile PushPluginProxy instance;

    private IPush push;
    private IPush.OnPushListener pushListener;

    private PushPluginProxy() {
    }

    public static PushPluginProxy getInstance() {
        if (instance == null) {
            synchronized (PushPluginProxy.class) {
                if (instance == null) {
                    instance = new PushPluginProxy();
                }
            }
        }
        return instance;
    }

    public void setPushListener(IPush.OnPushListener listener) {
        this.pushListener = listener;
        if (push != null) {
            push.setPushListener(listener);
        }
    }

    public void init(Activity activity) {
        if (push == null) {
            Object plugin = PluginRegistry.getInstance().createPlugin(PUSH_PLUGIN_TYPE);
            if (plugin instanceof IPush) {
                push = (IPush) plugin;
            }
        }
        if (push == null) {
            LogUtils.w(TAG, "[no push plugin] ");
            return;
        }
        push.setPushListener(pushListener);
        push.init(activity);
    }

    public void setAlias(List<String> aliasList) {
        if (push != null) {
            push.setAlias(aliasList);
        }
    }

    public void delAlias(List<String> aliasList) {
        if (push != null) {
            push.delAlias(aliasList);
        }
    }

    public void setTags(List<String> tagsList) {
        if (push != null) {
            push.setTags(tagsList);
        }
    }

    public void delTags(List<String> tagsList) {
        if (push != null) {
            push.delTags(tagsList);
        }
    }

    public void destroy() {
        if (push != null) {
            push.destroy();
            push = null;
        }
    }
}
