/*
 * Receives the gold query result from UserManager and logs it. It then reposts the result to the
 * main thread as a QueryGoldSuccessTask carrying the GoldInfo, or as a QueryGoldFailedTask
 * carrying the code and message. Both reach the owning QueryGoldTask's listener.
 */
package com.zeus.user.gold;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.activities.entity.GoldInfo;

class QueryGoldCallback implements OnQueryGoldListener {
    final QueryGoldTask owner;

    QueryGoldCallback(QueryGoldTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.e(GoldManager.TAG, "[query gold failed] code=" + code + ",msg=" + message);
        ZeusSDK.getInstance().runOnMainThread(new QueryGoldFailedTask(this, code, message));
    }

    @Override
    public void onSuccess(GoldInfo goldInfo) {
        LogUtils.d(GoldManager.TAG, "[query gold success] " + goldInfo);
        ZeusSDK.getInstance().runOnMainThread(new QueryGoldSuccessTask(this, goldInfo));
    }
}
