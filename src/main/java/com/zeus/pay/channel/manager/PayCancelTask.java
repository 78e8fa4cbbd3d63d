/*
 * Runs on the main thread to tell the game's listener that the payment was cancelled, then clears
 * that listener.
 */
package com.zeus.pay.channel.manager;

class PayCancelTask implements Runnable {

    final ChannelPayCallback listener;

    PayCancelTask(ChannelPayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.manager.payListener != null){
            listener.manager.payListener.onPayCancel();
            listener.manager.payListener = null;
        }
    }
}
