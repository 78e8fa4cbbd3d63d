/*
 * Runs the postponed init later, unless an earlier init already cleared delayedInit.
 */
package com.zeus.analytics.csj;

class CsjInitTask implements Runnable {
    final CsjAnalytics owner;

    CsjInitTask(CsjAnalytics csjAnalytics) {
        owner = csjAnalytics;
    }

    public void run() {
        if (this.owner.delayedInit) {
            owner.init(this.owner.context);
        }
    }
}
