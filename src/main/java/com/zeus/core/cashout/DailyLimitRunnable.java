/*
 * Reports on the main thread, with code 13005 and the task's original CashOutInfo, that the daily
 * cash-out limit was reached.
 */
package com.zeus.core.cashout;

class DailyLimitRunnable implements Runnable {

    final CashOutTask task;

    DailyLimitRunnable(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onFailed(13005,
                    "超出每天提现次数限制，请明天再尝试提现", task.info);
        }
    }

}
