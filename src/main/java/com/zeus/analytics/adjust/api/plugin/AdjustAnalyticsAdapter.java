/*
 * Abstract base giving each listed IAdjustAnalytics method an empty body and getAttribution a null
 * result, so a plugin subclass overrides only what it supports; the manager treats that null as
 * absent and falls back to its cache.
 */
package com.zeus.analytics.adjust.api.plugin;

import android.content.Context;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

public abstract class AdjustAnalyticsAdapter implements IAdjustAnalytics {
    @Override
    public void init(Context context, AnalyticsParams params) {

    }

    @Override
    public void setOnAttributionListener(OnAttributionListener listener) {

    }

    @Override
    public AttributionInfo getAttribution() {
        return null;
    }

    @Override
    public void event(String eventName) {

    }

    @Override
    public void event(String eventName, Map<String, String> eventData) {
    }


    @Override
    public void destroy() {

    }
}
