/*
 * Contract for the Reyun analytics plugin, extending IZeusAnalytics with events, login,
 * registration, payment start and completion, and ad show and click reports.
 */
package com.zeus.analytics.reyun.api.plugin;

import com.zeus.analytics.api.plugin.IZeusAnalytics;

public interface IReyunAnalytics extends IZeusAnalytics {
    /**
     * Plugin type id, distinct from the UMeng (4) and GDT (8) values.
     */
    int ANALYTICS_PLUGIN_TYPE = 9;

    void event(String eventId);

    void onLogin(String accountId);

    void onRegister(String accountId);

    void onPurchase(String accountId, String paymentName, String transactionId, float paymentAmount);

    void onStartPay(String accountId, String paymentName, String transactionId, float paymentAmount);

    void onAdShow(String adId, String adType);

    void onAdClick(String adId, String adType);
}
