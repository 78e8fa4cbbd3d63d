package com.zeus.ads.worker;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * create the worker thread for the ads sdk.
 */
public class WorkerThread {

    private HandlerThread thread;

    /**
     * get the looper.
     * @return The looper for the handler.
     */
    public Looper getLooper() {

        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        return thread != null ? thread.getLooper() : null;
    }

    /**
     * start the thread.
     */
    public void start() {

        // Does nothing while the thread is alive. An ended thread is replaced, since a Java thread
        // cannot be started twice.
        if (thread != null && thread.isAlive()) {

            return;
        }

        thread = new HandlerThread("ares-ads-thread");
        thread.start();
    }

    /**
     * stop the thread.
     */
    public void stop() {

        if (thread != null) {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // quitSafely, available from API 18, still runs messages already due. quit
                    // drops all pending ones.
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set to null so the next start() creates a new thread.
        thread = null;
    }
}
