/*
 * Forwards login event records to the shared ZeusAnalytics instance; the static method is
 * synchronized, so concurrent calls are reported one at a time.
 */
package com.zeus.user.api;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.LoginEventInfo;

public final class ChannelUserAnalytics {

    private static final String TAG = ChannelUserAnalytics.class.getName();

    public synchronized static void analytics(LoginEventInfo loginEventInfo) {
        ZeusAnalytics.getInstance().loginEvent(loginEventInfo);
    }
}
