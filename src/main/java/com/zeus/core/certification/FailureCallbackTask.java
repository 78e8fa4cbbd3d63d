/*
 * Runnable posted to the main thread that passes a failed request's code and message to the owning
 * RealNameRequestCallback's wrapped callback. It does nothing when that callback is null.
 */
package com.zeus.core.certification;

class FailureCallbackTask implements Runnable {
    final int code;
    final String message;
    final RealNameRequestCallback outer;

    FailureCallbackTask(RealNameRequestCallback realNameRequestCallback, int code, String msg) {
        this.outer = realNameRequestCallback;
        this.code = code;
        this.message = msg;
    }

    @Override
    public void run() {
        if (outer.callback != null) {
            outer.callback.onFailed(code, message);
        }
    }
}
