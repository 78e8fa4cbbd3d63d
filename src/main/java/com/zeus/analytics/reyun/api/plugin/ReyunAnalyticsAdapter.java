/*
 * No-op base for Reyun plugins: empty bodies for the event, account, purchase, ad, init and
 * destroy calls let a subclass override only what it needs.
 */
package com.zeus.analytics.reyun.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

/**
 * onStartPay gets no body here, so each concrete subclass must implement it.
 */
public abstract class ReyunAnalyticsAdapter implements IReyunAnalytics {

    @Override
    public void event(String eventId) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onLogin(String accountId) {

    }

    @Override
    public void onRegister(String accountId) {

    }

    @Override
    public void onPurchase(String accountId, String paymentName, String transactionId, float paymentAmount) {

    }

    @Override
    public void onAdShow(String adId, String adType) {

    }

    @Override
    public void onAdClick(String adId, String adType) {

    }

    @Override
    public void init(Context context, AnalyticsParams params) {

    }
}
