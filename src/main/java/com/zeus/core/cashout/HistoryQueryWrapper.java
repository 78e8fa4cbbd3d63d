/*
 * Sits between a history query and the caller's listener. On success it first caches the list in
 * CashOutManager, then posts it to the main thread. On failure it posts only the message, and the
 * caller sees code 13006.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

final class HistoryQueryWrapper implements OnQueryCashOutHistoryListener {

    final OnQueryCashOutHistoryListener listener;

    HistoryQueryWrapper(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> list) {
        CashOutManager.cashOutHistory = list;
        ZeusSDK.getInstance().runOnMainThread(new HistoryListRunnable(HistoryQueryWrapper.this, list));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new HistoryErrorRunnable(HistoryQueryWrapper.this, msg));
    }

}
