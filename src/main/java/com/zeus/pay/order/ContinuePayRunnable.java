/*
 * Resumes a payment on the main thread by passing the callback's PayInfo and listener to the
 * channel-level PayManager.
 */
package com.zeus.pay.order;

class ContinuePayRunnable implements Runnable {

    final OrderCallback orderCallback;

    ContinuePayRunnable(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void run() {
        com.zeus.pay.channel.manager.PayManager.getInstance().pay(orderCallback.payInfo, orderCallback.listener);
    }
}
