package com.zeus.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zeus.analytics.api.AnalyticsChannel;
import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.umeng.api.plugin.UMengAnalyticsAdapter;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * 友盟统计插件 (plug-in type 4), created by PluginRegistry from ares_plugin_config.xml.
 * Params come from the asset zeus_umeng_analytics_params: UMengAppKey.
 */
public class UMengAnalytics extends UMengAnalyticsAdapter {

    private static final String TAG = UMengAnalytics.class.getName();

    public UMengAnalytics() {
    }

    @Override
    public void init(Context context, AnalyticsParams params) {
        String appKey = params == null ? null : params.getString("UMengAppKey");
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.w(TAG, "[umeng init failed] UMengAppKey is empty.");
            return;
        }
        String channel = ZeusSDK.getInstance().getChannelName();
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(context);
        LogUtils.d(TAG, "[umeng init] appKey=" + appKey + ",channel=" + channel);
    }

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.UMENG;
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void onPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        MobclickAgent.onEventValue(context, eventId, params, value);
    }

    @Override
    public void onEventObject(Context context, String eventId, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, eventId, params);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
