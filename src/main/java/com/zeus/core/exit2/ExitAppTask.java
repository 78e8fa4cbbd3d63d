/*
 * Runnable that ExitCheckTask posts to the main thread; running it simply calls
 * AppUtils.exitApp().
 */
package com.zeus.core.exit2;

import com.zeus.core.utils.AppUtils;

class ExitAppTask implements Runnable {
    final ExitCheckTask checker;
    ExitAppTask(ExitCheckTask checker){
        this.checker=checker;
    }

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
