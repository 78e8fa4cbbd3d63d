/*
 * Logs a failed cash-out response and reports it to the task's listener with code 13005. The
 * server's own message is passed on only when its code is -2; any other code gets a generic
 * failure text.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class FailureRunnable implements Runnable {

    final CashOutRequestCallback request;
    final int code;
    final String message;

    FailureRunnable(CashOutRequestCallback request, int code, String message) {
        this.request = request;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.e(CashOutManager.TAG, "[cash out failed] code=" + code +
                ",msg=" + message);
        if (request.task.listener != null) {
            request.task.listener.onFailed(13005,
                    (code == -2 ? message : "提现失败"),
                    (code == -2 ? request.task.info : request.task.info));
        }
    }

}
