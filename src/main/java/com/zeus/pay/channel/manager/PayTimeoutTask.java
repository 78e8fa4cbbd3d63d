/*
 * Delayed task from PayManager.pay that clears the paying flag, so pay can be called again even if
 * no channel result arrived.
 */
package com.zeus.pay.channel.manager;

class PayTimeoutTask implements Runnable {

    final PayManager manager;

    PayTimeoutTask(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.paying = false;
    }
}
