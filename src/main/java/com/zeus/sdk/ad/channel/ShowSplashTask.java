/*
 * Runnable that carries every argument a splash display needs and hands them unchanged to the
 * controller's ad manager, doing nothing if that manager is null.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.ISplashAdListener;

class ShowSplashTask implements Runnable {

    final AdController owner;
    final Activity activity;
    final Class adClass;
    final ViewGroup container;
    final int index;
    final String splashTitle;
    final ISplashAdListener listener;

    ShowSplashTask(AdController controller, Activity activity, Class adClass, ViewGroup container, int index, String title, ISplashAdListener listener) {
        this.owner = controller;
        this.activity = activity;
        this.adClass = adClass;
        this.container = container;
        this.index = index;
        this.splashTitle = title;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The manager is read when the task runs, not when it is built, so its value at run time
        // is what counts.
        if (owner.adManager != null) {
            owner.adManager.showSplash(activity, adClass, container, index, splashTitle, listener);
        }
    }
}
