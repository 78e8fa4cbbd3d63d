/*
 * Hands a fetched history list to the wrapped caller's onSuccess. Nothing happens when that caller
 * supplied no listener.
 */
package com.zeus.core.cashout;

import java.util.List;

class HistoryListRunnable implements Runnable {

    final HistoryQueryWrapper wrapper;
    final List lists;

    HistoryListRunnable(HistoryQueryWrapper wrapper, List lists) {
        this.wrapper = wrapper;
        this.lists = lists;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onSuccess(lists);
        }
    }

}
