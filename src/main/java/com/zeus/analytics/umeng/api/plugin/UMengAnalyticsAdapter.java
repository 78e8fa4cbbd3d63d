/*
 * No-op base for UMeng plugins. Every IUMengAnalytics method, plus init and destroy, gets an empty
 * body, so a concrete plugin overrides only the reports it sends and the rest are accepted and
 * ignored. UMengAnalyticsManager forwards to whatever plugin the registry builds, so a call to a
 * method that is not overridden is dropped without error.
 */
package com.zeus.analytics.umeng.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

public abstract class UMengAnalyticsAdapter implements IUMengAnalytics {

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {

    }

    @Override
    public void pay(double cash, String item, double price, int amount, String extras) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(double price, int source) {

    }

    @Override
    public void bonus(String item, int amount, double price, int source) {

    }

    @Override
    public void onPlayerLevel(int level) {

    }

    @Override
    public void failLevel(String level) {

    }

    @Override
    public void finishLevel(String level) {

    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> params) {

    }

    /**
     * The last parameter is named du here but receives the value argument of onEventValue.
     */
    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> params, int du) {

    }

    @Override
    public void onEventObject(Context context, String eventId, Map<String, Object> params) {

    }

    @Override
    public void onAccountSignIn(String userId, String accountType) {

    }

    @Override
    public void onAccountSignOff() {

    }

    /**
     * Reached from UMengAnalyticsManager.onKillProcess with the SDK-wide context.
     */
    @Override
    public void onKillProcess(Context context) {

    }

    @Override
    public void onEvent(Context context, String eventId) {

    }

    /**
     * Receives the params built by UMengParamsHolder. This base stores nothing, so an override
     * must keep whatever it needs.
     */
    @Override
    public void init(Context context, AnalyticsParams params) {

    }

    @Override
    public void destroy() {

    }
}
