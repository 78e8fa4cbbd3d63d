/*
 * Static scheduler for the automatic exit check. startTimer builds a fresh Timer and ExitCheckTask
 * and runs the task first after a random few seconds, then once a minute. Each run reads
 * isPlatformInit and isSuppressed before exiting. suppress only sets the flag, so the timer keeps
 * firing and the task returns early. stopTimer cancels both objects and clears the flag.
 */
package com.zeus.core.exit2;

import com.zeus.core.api.ZeusPlatform;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ExitTimer {
    private static Timer timer;
    private static TimerTask task;
    private static boolean suppressed; // 为 true 时定时任务不执行退出

    /**
     * 停止退出计时
     */
    public static void stopTimer(){
        cancelTimers();
        // Clearing the flag here means a later startTimer begins unsuppressed.
        suppressed=false;
    }

    /**
     * 开始退出计时
     */
    public static void startTimer(){
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are cancelled and
        // nulled first; the null checks below then always create new instances.
        cancelTimers();

        if (null == timer) {
            timer = new Timer();
        }

        if(null==task){
            task = new ExitCheckTask();
        }

        // nextInt(8) gives 0..7, so the delay is 3..10 seconds: 0 gives 3 s, 7 gives 10 s.
        long delay=new Random().nextInt(8)+3;
        long period=60000;
        // First run after delay*1000 ms, then every 60000 ms (one minute) on the Timer's own
        // thread.
        timer.schedule(task,delay*1000,period);
    }

    /**
     * 退出计时被禁止
     */
    public static boolean isSuppressed(){
        return suppressed;
    }

    /**
     * 平台初始化成功
     */
    public static boolean isPlatformInit(){
        boolean isSuccess= ZeusPlatform.getInstance().isInit();
        return isSuccess;
    }

    /**
     * 禁止退出计时
     */
    public static void suppress(){
        // The timer is not cancelled, so scheduled runs still happen and only skip the exit.
        suppressed=true;
    }

    /**
     * 取消定时器
     */
    private static void cancelTimers(){
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != task) {
            task.cancel();
            task = null;
        }
    }
}
