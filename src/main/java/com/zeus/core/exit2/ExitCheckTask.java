/*
 * Periodic TimerTask scheduled by ExitTimer that exits the app through the main thread, but only
 * on runs where the platform reports it is initialised and exit has not been suppressed.
 */
package com.zeus.core.exit2;

import com.zeus.core.ZeusSDK;

import java.util.TimerTask;

final class ExitCheckTask extends TimerTask {
    @Override
    public void run() {
        if(!ExitTimer.isPlatformInit()){
            return;
        }

        if(ExitTimer.isSuppressed()){
            return;
        }

        // The exit is not called here on the Timer's background thread; it is handed to the main
        // thread as an ExitAppTask.
        ZeusSDK.getInstance().runOnMainThread(new ExitAppTask(this));
    }
}
