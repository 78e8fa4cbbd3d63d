/*
 * Keeps the map loaded from zeus_adjust_analytics_params in static state and wraps it in a new
 * AnalyticsParams on each getParams call, which returns null until loading yields a map.
 */
package com.zeus.analytics.adjust.impl.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class AdjustParamsHolder {

    private static Map<String, String> params;

    public static void loadParams(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_adjust_analytics_params");
    }

    public static AnalyticsParams getParams() {
        if (AdjustParamsHolder.params != null) {
            return new AnalyticsParams(params);
        }
        return null;
    }
}
