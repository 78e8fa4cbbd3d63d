/*
 * Fails the cash-out with code 13005 and the task's info when the device date disagrees with the
 * standard-time date.
 */
package com.zeus.core.cashout;

class TimeErrorRunnable implements Runnable {

    final CashOutTask task;

    TimeErrorRunnable(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onFailed(13005,
                    "时间异常，请检查手机时间", task.info);
        }
    }

}
