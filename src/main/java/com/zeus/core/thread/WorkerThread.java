/*
 * Wraps one HandlerThread named "zeus-core" so ThreadManager can start it, read its Looper and
 * stop it. start is a no-op while the thread is alive. quit always drops the thread reference, so
 * a later start makes a new one.
 */
package com.zeus.core.thread;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {
    private HandlerThread thread;

    public Looper getLooper() {
        if (thread != null) {
            return thread.getLooper();
        }

        return null;
    }

    /**
     * 启动子线程
     */
    public void start() {
        // Guards against starting a second thread while the first is still running.
        if (thread != null && thread.isAlive()) {
            return;
        }

        thread = new HandlerThread("zeus-core");
        thread.start();
    }

    /**
     * 销毁子线程
     */
    public void quit() {
        if (thread != null) {
            try {
                // quitSafely, available from API 18, still runs messages already due before
                // stopping; quit on older versions discards everything queued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // Nulled even if quitting throws, so getLooper returns null and start can create a fresh
        // thread.
        thread = null;
    }
}
