/*
 * Runs on the main thread after a failed server order and notifies the pay listener, if there is
 * one, with code 12007; the server's own code and message are folded into the text.
 */
package com.zeus.pay.order;

class OrderFailedNotifier implements Runnable {

    final OrderCallback orderCallback;
    final int code;
    final String message;

    OrderFailedNotifier(OrderCallback orderCallback, int code, String message) {
        this.orderCallback = orderCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (orderCallback.listener != null) {
            orderCallback.listener.onPayFailed(12007, "[order to server failed] code="
                    + code + ",msg=" + message);
        }
    }
}
