/*
 * Runnable that closes the application through AppUtils.exitApp when run.
 */
package com.zeus.core.login;

import com.zeus.core.utils.AppUtils;

class ExitAppTask implements Runnable {

    final RealNameCallback owner;

    ExitAppTask(RealNameCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
