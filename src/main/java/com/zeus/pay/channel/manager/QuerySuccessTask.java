/*
 * Delivers a query result to the game's listener on the main thread.
 */
package com.zeus.pay.channel.manager;

import com.zeus.core.utils.LogUtils;

import java.util.List;

class QuerySuccessTask implements Runnable {

    final QueryListenerWrapper wrapper;
    final List orders;

    QuerySuccessTask(QueryListenerWrapper wrapper, List orders) {
        this.wrapper = wrapper;
        this.orders = orders;
    }

    @Override
    public void run() {
        // Only a non-empty list counts as success; null or empty is reported as failure 12001, so
        // the game never receives an empty list from here.
        if (this.orders != null && this.orders.size() > 0) {
            if (wrapper.listener != null){
                wrapper.listener.onQuerySuccess(this.orders);
                LogUtils.d(PayManager.TAG, "[onQuerySuccess return] " + this.orders);
            }
        } else {
            if (wrapper.listener != null){
                wrapper.listener.onQueryFailed(12001, "PayOrderInfo is null");
            }
        }
    }
}
