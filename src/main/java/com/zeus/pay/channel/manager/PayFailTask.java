/*
 * Delivers a channel failure to the game's listener on the main thread, then clears the listener.
 */
package com.zeus.pay.channel.manager;

class PayFailTask implements Runnable {

    final ChannelPayCallback listener;
    final int code;
    final String message;

    PayFailTask(ChannelPayCallback listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener.manager.payListener != null){
            // The channel's own code is not passed through: the listener always gets 12003, with
            // the original code and message in the text, so 7 and "timeout" become
            // "code=7,msg=timeout".
            listener.manager.payListener.onPayFailed(12003, "code=" + code + ",msg=" +message);
            listener.manager.payListener = null;
        }
    }
}
