/*
 * Runs on the main thread and hands the queried GoldInfo unchanged to the owning QueryGoldTask's
 * listener, when one is set.
 */
package com.zeus.user.gold;

import com.zeus.user.api.activities.entity.GoldInfo;

class QueryGoldSuccessTask implements Runnable {
    final QueryGoldCallback owner;
    final GoldInfo goldInfo;

    QueryGoldSuccessTask(QueryGoldCallback owner, GoldInfo goldInfo) {
        this.owner = owner;
        this.goldInfo = goldInfo;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onSuccess(goldInfo);
        }
    }
}
