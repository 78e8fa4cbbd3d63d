/*
 * No-op base for the GDT action analytics plugin. Every IGdtActionAnalytics method, plus the
 * inherited init and destroy calls, gets an empty body, so a concrete plugin overrides only the
 * calls it handles and the rest are ignored.
 */
package com.zeus.analytics.gdt.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

public abstract class GdtActionAnalyticsAdapter implements IGdtActionAnalytics{
    @Override
    public void event(String eventName) {

    }

    @Override
    public void event(String eventName, Map<String, String> paramsMap) {

    }

    @Override
    public void onLogin(String accountId, boolean isSuccess) {

    }

    @Override
    public void onPurchase(String userId, String userName, String orderId, int productCategory, String productId, String productName, int productCount, boolean firstBuy) {

    }

    @Override
    public void init(Context context, AnalyticsParams params) {

    }

    @Override
    public void destroy() {

    }
}
