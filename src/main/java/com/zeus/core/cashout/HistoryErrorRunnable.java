/*
 * Delivers a history-query failure to the wrapped caller's listener with code 13006 and the
 * message it was given; a null listener means nothing happens.
 */
package com.zeus.core.cashout;

class HistoryErrorRunnable implements Runnable {

    final HistoryQueryWrapper wrapper;
    final String message;

    HistoryErrorRunnable(HistoryQueryWrapper wrapper, String msg) {
        this.wrapper = wrapper;
        this.message = msg;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onFailed(13006, message);
        }
    }

}
