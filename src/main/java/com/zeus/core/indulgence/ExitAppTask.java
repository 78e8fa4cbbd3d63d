/*
 * Runnable that ends the app through AppUtils.exitApp when it is run.
 */
package com.zeus.core.indulgence;

import com.zeus.core.utils.AppUtils;

class ExitAppTask implements Runnable {
    final IndulgenceDialogCallbackImpl callback;

    ExitAppTask(IndulgenceDialogCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
