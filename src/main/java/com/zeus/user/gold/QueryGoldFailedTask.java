/*
 * Runs on the main thread and reports any query failure to the caller as -2, with the original
 * code and message folded into the text.
 */
package com.zeus.user.gold;

class QueryGoldFailedTask implements Runnable {
    final QueryGoldCallback owner;
    final int code;
    final String message;

    QueryGoldFailedTask(QueryGoldCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onFailed(-2, "[query gold failed] code=" + code + ",msg=" + message);
        }
    }
}
