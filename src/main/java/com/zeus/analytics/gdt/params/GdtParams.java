/*
 * Static cache for the GDT parameter map: load fills it through the shared loader, and getParams
 * wraps it in a new AnalyticsParams, or returns null while it is unset.
 */
package com.zeus.analytics.gdt.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class GdtParams {
    private static Map<String, String> params;

    public static void load(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_gdt_analytics_params");
    }

    public static AnalyticsParams getParams() {
        if (params != null) {
            return new AnalyticsParams(params);
        }
        return null;
    }
}
