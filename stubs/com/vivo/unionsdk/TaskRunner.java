/**
 * Stand-in for the vivo union SDK's task runner (not available): runs tasks on the main thread.
 */
package com.vivo.unionsdk;

import android.os.Handler;
import android.os.Looper;

public final class TaskRunner {
    private static Handler handler;

    private TaskRunner() {
    }

    public static synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
