/*
 * Main-thread step of giving gold. It checks the activity id and the amount, then asks UserManager
 * to give the gold, passing a GiveGoldCallback that reaches back to this task's listener.
 */
package com.zeus.user.gold;

import android.text.TextUtils;

import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.channel.UserManager;

final class GiveGoldTask implements Runnable {
    final String aid;
    final int num;
    final OnGiveGoldListener listener;

    GiveGoldTask(String aid, int num, OnGiveGoldListener listener) {
        this.aid = aid;
        this.num = num;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An empty aid, or a num of zero or below, fails at once with -2.
        if (!TextUtils.isEmpty(aid) && num > 0) {
            UserManager.getInstance().giveGold(aid, num, new GiveGoldCallback(this));
        } else {
            if (listener != null) {
                listener.onFailed(-2, "[give gold failed] aid is null or num <= 0");
            }
        }
    }
}
