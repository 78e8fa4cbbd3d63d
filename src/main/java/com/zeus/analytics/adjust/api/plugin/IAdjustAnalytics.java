package com.zeus.analytics.adjust.api.plugin;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.api.plugin.IZeusAnalytics;

import java.util.Map;

/**
 * Plugin type 7 is what the manager asks PluginRegistry for, and the result is cast to this
 * interface. The implementation registered for 7 must therefore implement it.
 */
public interface IAdjustAnalytics extends IZeusAnalytics {
    /**
     * Adjust Analytics plugin type.
     */
    int ANALYTICS_PLUGIN_TYPE = 7;

    /**
     *  set OnAttributionListener
     */
    void setOnAttributionListener(OnAttributionListener listener);

    /**
     *  get AttributionInfo
     *  return trackerToken & trackerName & network & campaign & adgroup & creative & clickLabel & adid.
     */
    AttributionInfo getAttribution();

    /**
     *  Event
     *  @param eventName    event or funnel name
     */
    void event(String eventName);

    /**
     *  Event
     *  @param eventName     event or funnel name
     *  @param eventData     event or funnel param data
     */
    void event(String eventName, Map<String, String> eventData);
}
