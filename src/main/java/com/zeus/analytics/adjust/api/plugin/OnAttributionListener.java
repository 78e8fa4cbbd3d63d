/*
 * Attribution callback, implemented by the Adjust manager to store and cache results.
 */
package com.zeus.analytics.adjust.api.plugin;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;

public interface OnAttributionListener {

    void onAttribution(AttributionInfo attributionInfo);
}
