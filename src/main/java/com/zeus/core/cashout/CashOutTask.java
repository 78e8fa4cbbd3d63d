/*
 * Runs one cash-out attempt. It rejects the attempt when the device date differs from the
 * standard-time date, or when today's count has reached the limit. Otherwise it raises the count
 * and sends the request. Each outcome reaches the caller on the main thread through a runnable
 * that reads the listener and info held here.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.utils.DateUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

final class CashOutTask implements Runnable {

    final OnCashOutListener listener;
    final CashOutInfo info;
    final String bizNo;

    CashOutTask(OnCashOutListener listener, CashOutInfo info, String bizNo) {
        this.listener = listener;
        this.info = info;
        this.bizNo = bizNo;
    }

    @Override
    public void run() {
        long standardTime = DateUtils.getStandardTime();
        long timestamp = System.currentTimeMillis();
        // 判断本地时间
        if (standardTime > 0 && timestamp > 0) {
            int date0 = DateUtils.getDateOfYearMonthDay(standardTime);
            int date1 = DateUtils.getDateOfYearMonthDay(timestamp);
            if (date0 != date1) {
                // 时间差异，提现失败
                ZeusSDK.getInstance().runOnMainThread(new TimeErrorRunnable(CashOutTask.this));
                return;
            }
        }
        int count = CashOutManager.getCashOutTimes();
        // Stored counts 0 to 4 let the request through; once 5 is stored, every later call stops
        // here.
        if (count >= 5) {
            // 超出每天提现次数限制
            ZeusSDK.getInstance().runOnMainThread(new DailyLimitRunnable(CashOutTask.this));
            return;
        }
        // 增加提现次数
        CashOutManager.saveCashOutTimes(++count);
        CashOutApi.requestCashOut(bizNo, new CashOutRequestCallback(CashOutTask.this));
    }

}
