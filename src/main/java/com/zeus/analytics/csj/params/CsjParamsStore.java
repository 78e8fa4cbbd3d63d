/*
 * Holds the params loaded from "zeus_csj_analytics_params" in a static map. getParams returns null
 * until loadParams has produced a non-null map, and after that wraps the map in a new
 * AnalyticsParams on each call.
 */
package com.zeus.analytics.csj.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class CsjParamsStore {
    private static Map<String, String> params;

    public static AnalyticsParams getParams() {
        if (params != null) {
            return new AnalyticsParams(params);
        }
        return null;
    }

    public static void loadParams(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_csj_analytics_params");
    }
}
