/*
 * Keeps the Reyun settings that init loads from the named resource, and returns them to callers
 * wrapped in a new AnalyticsParams on each getParams call.
 */
package com.zeus.analytics.reyun.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class ReyunParamsHolder {
    private static Map<String, String> params;

    /**
     * Returns null while params holds no map, for example before init has run.
     */
    public static AnalyticsParams getParams() {
        if (params != null) {
            return new AnalyticsParams(params);
        }
        return null;
    }

    public static void init(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_reyun_analytics_params");
    }
}
