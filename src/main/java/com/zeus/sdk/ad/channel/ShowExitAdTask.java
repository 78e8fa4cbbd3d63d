package com.zeus.sdk.ad.channel;

import android.app.Activity;

import com.zeus.sdk.ad.base.IExitAdListener;

class ShowExitAdTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;
    final IExitAdListener listener;

    ShowExitAdTask(AdController controller, Activity activity, String eventType, IExitAdListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (controller.adManager != null) {
            controller.adManager.showExit(activity, eventType, listener);
        }
    }
}
