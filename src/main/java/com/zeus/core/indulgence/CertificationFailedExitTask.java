/*
 * Task run on the main thread after a failed real-name certification; it exits the app only when
 * the callback's forceExit flag is set.
 */
package com.zeus.core.indulgence;

import com.zeus.core.utils.AppUtils;

class CertificationFailedExitTask implements Runnable {

    final IndulgenceManager.CertificationCallback listener;

    CertificationFailedExitTask(IndulgenceManager.CertificationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.forceExit) {
            AppUtils.exitApp();
        }
    }
}
