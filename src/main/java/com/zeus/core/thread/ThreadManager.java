/*
 * Process-wide singleton that owns one background thread and a Handler bound to its Looper. Call
 * start before post or postDelayed; until then, and again after release, both silently drop the
 * runnable because the handler is null.
 */
package com.zeus.core.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static ThreadManager instance;
    /**
     * Private monitor for creating the singleton, so outside code cannot hold this lock.
     */
    private static final Object lock=new Object();

    private WorkerThread worker;
    private Handler handler;

    private ThreadManager(){
    }

    public static ThreadManager getInstance() {
        if(instance==null){
            synchronized (lock){
                if(instance==null){
                    instance=new ThreadManager();
                }
            }
        }

        return instance;
    }

    /**
     * 销毁
     */
    public void release(){
        // The worker object is kept, but quit nulls its thread, so getLooper returns null
        // afterwards.
        if(worker!=null){
            worker.quit();
        }

        if(handler!=null){
            // Passing null removes every pending callback and message from the handler.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    /**
     * 添加到MessageQueue
     */
    public void post(Runnable runnable){
        // A runnable posted before start or after release is lost without any error.
        if(handler!=null){
            handler.post(runnable);
        }
    }

    /**
     * 延迟添加到MessageQueue
     */
    public void postDelayed(Runnable runnable,long delayMillis){
        if(handler!=null){
            handler.postDelayed(runnable,delayMillis);
        }
    }

    public Looper getLooper() {
        if (worker != null) {
            return worker.getLooper();
        }

        return null;
    }

    /**
     * Each call creates a new WorkerThread; the previous one is not quit here.
     */
    public void start(){
        worker = new WorkerThread();

        worker.start();

        // HandlerThread.getLooper blocks until the new thread has prepared its Looper, so the
        // handler can be built right after start.
        Looper looper=getLooper();

        // The looper is null only if the thread is not alive, and then the handler stays unset.
        if(looper!=null){
            handler=new Handler(looper);
        }
    }
}
