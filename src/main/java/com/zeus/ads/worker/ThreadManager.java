package com.zeus.ads.worker;

import android.os.Handler;

/**
 * manager the thread handler.
 */
public class ThreadManager {

    private Handler handler;
    private WorkerThread workerThread;
    private static ThreadManager instance;

    private ThreadManager() {
    }

    /**
     * get the thread manager instance.
     * @return The thread manager instance.
     */
    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * stop the thread handler.
     */
    public void stop() {
        // Only the thread is quit. The handler stays, so later posts go to a quit looper and are
        // not run.
        if (workerThread != null) {
            workerThread.stop();
        }
    }

    /**
     * add the runnable to handler.
     * @param runnable Pending message.
     */
    public void post(Runnable runnable) {
        // Before init() there is no handler, and runnables are dropped rather than queued.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * start the worker thread and create its handler.
     */
    public void init() {
        // Each call creates a new worker thread and handler, replacing the ones held before.
        workerThread = new WorkerThread();
        workerThread.start();
        // The thread must be started first, because WorkerThread.getLooper returns null without a
        // thread.
        handler = new Handler(workerThread.getLooper());
    }
}
