/**
 * Stand-in for the vivo union SDK's second event reporter name (not available): same as ReportUtils.report.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(Context context, String key, String value) {
        ReportUtils.report(context, key, value);
    }
}
