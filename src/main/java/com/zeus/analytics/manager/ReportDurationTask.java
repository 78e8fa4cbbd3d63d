package com.zeus.analytics.manager;

import com.zeus.analytics.event.AnalyticsReporter;

class ReportDurationTask implements Runnable {
    final AnalyticsManager manager;
    final int duration;

    ReportDurationTask(AnalyticsManager manager, int duration) {
        this.manager = manager;
        this.duration = duration;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportDuration(duration);
    }
}
