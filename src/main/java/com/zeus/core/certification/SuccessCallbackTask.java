/*
 * Runnable posted to the main thread that passes a successful request's result to the owning
 * RealNameRequestCallback's wrapped callback. It does nothing when that callback is null.
 */
package com.zeus.core.certification;

class SuccessCallbackTask implements Runnable {
    final RealNameRequestCallback outer;
    final Integer result;

    SuccessCallbackTask(RealNameRequestCallback realNameRequestCallback, Integer result) {
        this.outer = realNameRequestCallback;
        this.result = result;
    }

    @Override
    public void run() {
        if (outer.callback != null) {
            outer.callback.onSuccess(result);
        }
    }
}
