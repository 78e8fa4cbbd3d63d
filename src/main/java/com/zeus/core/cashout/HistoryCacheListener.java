/*
 * Stores the history list fetched after a successful cash-out in CashOutManager.cashOutHistory, so
 * later reads see it. A failed fetch leaves the previously cached list as it was.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

class HistoryCacheListener implements OnQueryCashOutHistoryListener {

    final CashOutRequestCallback request;

    HistoryCacheListener(CashOutRequestCallback request) {
        this.request = request;
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> data) {
        CashOutManager.cashOutHistory = data;

    }

    @Override
    public void onFailed(int code, String message) {

    }

}
