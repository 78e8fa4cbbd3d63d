/*
 * Loads analytics parameters into static state and builds AnalyticsParams from them on request.
 * init must run first, or buildParams returns null.
 */
package com.zeus.analytics.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.params2.AnalyticsParamLoader;

import java.util.Map;

public class AnalyticsParamsProvider {

    private static Map<String, String> params;

    public static void init(Context context) {
        params = AnalyticsParamLoader.loadParams(context, "zeus_aliyun_analytics_params");
    }

    public static AnalyticsParams buildParams() {
        if (params != null) {
            // Written into the stored map itself, so it replaces any loaded value for this key.
            params.put("aliyun_project", "eventlake2");
            return new AnalyticsParams(params);
        }
        return null;
    }
}
