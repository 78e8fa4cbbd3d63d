/*
 * Reports a failed order query to the game's listener on the main thread.
 */
package com.zeus.pay.channel.manager;

class QueryFailTask implements Runnable {

    final QueryListenerWrapper wrapper;
    final int code;
    final String message;

    QueryFailTask(QueryListenerWrapper wrapper, int code, String message) {
        this.wrapper = wrapper;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (wrapper.listener != null){
            // The channel code is folded into the text and the listener always sees 12001, so 3
            // and "x" become "code=3,msg=x".
            wrapper.listener.onQueryFailed(12001, "code=" + code + ",msg=" + message);
        }
    }
}
