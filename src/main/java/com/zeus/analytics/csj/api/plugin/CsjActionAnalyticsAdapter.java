/*
 * Gives every ICsjActionAnalytics callback an empty body, including init and destroy inherited
 * from IZeusAnalytics, so a plugin subclass overrides only the callbacks it needs.
 */
package com.zeus.analytics.csj.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

/**
 * Declared abstract although it has no abstract method, so it can only be used through a subclass.
 */
public abstract class CsjActionAnalyticsAdapter implements ICsjActionAnalytics {

    @Override
    public void init(Context context, AnalyticsParams analyticsParams) {

    }

    @Override
    public void onRegister(String userId, boolean success) {

    }

    @Override
    public void onLogin(String userId, boolean success) {

    }

    @Override
    public void onPurchase(String productId, String orderId, String productDetail, int priceYuan, String currency, String payType, boolean result, int count) {

    }

    @Override
    public void onEvent(String eventName, Map<String, Object> params) {

    }

    @Override
    public void destroy() {

    }
}
