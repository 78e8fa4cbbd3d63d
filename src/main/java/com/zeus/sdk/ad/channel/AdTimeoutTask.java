/*
 * Timer task that, when DateHelper reports status 11 and the controller holds an ad manager, asks
 * that manager to schedule a check.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.tool.DateHelper;

import java.util.TimerTask;

class AdTimeoutTask extends TimerTask {

    final AdController owner;

    AdTimeoutTask(AdController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (DateHelper.getStatus() == 11 && owner.adManager != null) {
            owner.adManager.scheduleCheck();
        }
    }
}
