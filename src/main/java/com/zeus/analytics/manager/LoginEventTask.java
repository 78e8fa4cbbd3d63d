/*
 * Sends one login event to five analytics back ends in a fixed order. On a successful login it
 * first has the manager save the channel, using the event's user id.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.event.AnalyticsReporter;
import com.zeus.analytics.gdt.GdtAnalytics;
import com.zeus.analytics.reyun.ReyunAnalytics;

class LoginEventTask implements Runnable {
    final AnalyticsManager manager;
    final LoginEventInfo info;

    LoginEventTask(AnalyticsManager manager, LoginEventInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        // Only LOGIN_SUCCESS triggers the save; all other login events are forwarded without
        // touching local state.
        if (info.getLoginEvent() == LoginEventInfo.LoginEvent.LOGIN_SUCCESS) {
            manager.saveChannel(info.getUserId());
        }
        EsAnalyticsManager.getInstance().onLoginEvent(info);
        AnalyticsReporter.getInstance().reportLogin(info);
        GdtAnalytics.getInstance().trackLogin(info);
        ReyunAnalytics.getInstance().trackLogin(info);
        CsjAnalytics.getInstance().onLogin(info);
    }
}
