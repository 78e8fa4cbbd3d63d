/*
 * Full call surface of the UMeng analytics plugin on top of IZeusAnalytics. It covers level
 * progress, player level, and pay, buy, use and bonus reports. It also covers custom events in
 * string, value and object forms, account sign-in and sign-off, and a process-kill hook.
 */
package com.zeus.analytics.umeng.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.plugin.IZeusAnalytics;

import java.util.Map;

public interface IUMengAnalytics extends IZeusAnalytics {
    /**
     * UMengAnalyticsManager.init passes this to PluginRegistry.createPlugin to obtain the plugin.
     */
    int ANALYTICS_PLUGIN_TYPE = 4;

    void startLevel(String level);

    void pay(double cash, double coin, int source);

    void pay(double cash, String item, int amount, double price, int source);

    void pay(double cash, String item, double price, int amount, String extras);

    void buy(String item, int amount, double price);

    void use(String item, int amount, double price);

    void bonus(double price, int source);

    void bonus(String item, int amount, double price, int source);

    void onPlayerLevel(int level);

    void failLevel(String level);

    void finishLevel(String level);

    /**
     * UMengAnalyticsManager supplies the SDK context for each event call.
     */
    void onEvent(Context context, String eventId, Map<String, String> params);

    void onEventValue(Context context, String eventId, Map<String, String> params, int value);

    void onEventObject(Context context, String eventId, Map<String, Object> params);

    void onAccountSignIn(String userId, String accountType);
    void onAccountSignOff();

    void onKillProcess(Context context);

    void onEvent(Context context, String eventId);
}
