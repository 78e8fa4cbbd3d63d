/*
 * Reports a successful cash-out to the task's listener, passing back the same CashOutInfo the task
 * started with.
 */
package com.zeus.core.cashout;

class SuccessRunnable implements Runnable {

    final CashOutRequestCallback request;

    SuccessRunnable(CashOutRequestCallback request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.task.listener != null) {
            request.task.listener.onSuccess(request.task.info);
        }
    }

}
