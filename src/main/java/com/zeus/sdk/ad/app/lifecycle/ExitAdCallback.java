/*
 * Closes the application through AppUtils.exitApp once the exit ad reports that the user chose to
 * exit.
 */
package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.core.utils.AppUtils;
import com.zeus.sdk.ad.base.IExitAdListener;

class ExitAdCallback implements IExitAdListener {
    final ExitAdChecker checker;

    ExitAdCallback(ExitAdChecker exitAdChecker) {
        this.checker = exitAdChecker;
    }

    @Override
    public void onExit() {
        AppUtils.exitApp();
    }
}
