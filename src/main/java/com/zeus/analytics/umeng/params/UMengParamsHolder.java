/*
 * Keeps the UMeng settings that init loads from the named resource, and returns them wrapped in a
 * new AnalyticsParams on each getParams call.
 */
package com.zeus.analytics.umeng.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class UMengParamsHolder {
    private static Map<String, String> params;

    /**
     * Returns null while params holds no map; UMengAnalyticsManager then logs a failed init.
     */
    public static AnalyticsParams getParams() {
        if (params != null) {
            return new AnalyticsParams(params);
        }
        return null;
    }

    public static void init(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_umeng_analytics_params");
    }
}
