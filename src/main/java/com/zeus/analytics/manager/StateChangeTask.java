/*
 * Runnable that passes its flag and code unchanged to the reporter's launch report. It does no
 * storage work of its own.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.event.AnalyticsReporter;

class StateChangeTask implements Runnable {
    final AnalyticsManager manager;
    final boolean flag;
    final int code;

    StateChangeTask(AnalyticsManager manager, boolean flag, int code) {
        this.manager = manager;
        this.flag = flag;
        this.code = code;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportLaunch(flag, code);
    }
}
