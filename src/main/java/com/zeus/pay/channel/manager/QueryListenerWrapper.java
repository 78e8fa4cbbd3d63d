/*
 * Wraps the game's query listener so that channel query results are logged and then passed on
 * through tasks run on the main thread. Failures go to QueryFailTask and lists go to
 * QuerySuccessTask, which also treats an empty list as a failure. The wrapped listener may be
 * null, and each task checks it before calling.
 */
package com.zeus.pay.channel.manager;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

class QueryListenerWrapper implements OnQueryPayOrderListener {

    final PayManager manager;
    final OnQueryPayOrderListener listener;

    QueryListenerWrapper(PayManager manager, OnQueryPayOrderListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onQueryFailed(int errCode, String errMsg) {
        LogUtils.w(PayManager.TAG, "[onQueryFailed] code=" + errCode + ",msg=" + errMsg);
        ZeusSDK.getInstance().runOnMainThread(new QueryFailTask(this, errCode, errMsg));
    }

    @Override
    public void onQuerySuccess(List<PayOrderInfo> orders) {
        LogUtils.d(PayManager.TAG, "[onQuerySuccess] " +orders);
        ZeusSDK.getInstance().runOnMainThread(new QuerySuccessTask(this, orders));
    }
}
