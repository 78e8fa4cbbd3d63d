/*
 * Main-thread step of a gold query. It requires a non-empty aid and type, then calls
 * UserManager.queryGold with a QueryGoldCallback that reaches back to this task's listener.
 */
package com.zeus.user.gold;

import android.text.TextUtils;

import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.channel.UserManager;

final class QueryGoldTask implements Runnable {
    final String aid;
    final String type;
    final OnQueryGoldListener listener;

    QueryGoldTask(String aid, String type, OnQueryGoldListener listener) {
        this.aid = aid;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        // If either value is empty, the query fails with -2 without calling UserManager.
        if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(type)) {
            UserManager.getInstance().queryGold(aid, type, new QueryGoldCallback(this));
        } else {
            if (listener != null) {
                listener.onFailed(-2, "[query gold failed] aid is null or type is null");
            }
        }
    }
}
