package com.zeus.pay;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.cash.CashOutManager;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutItemInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.order.PayManager;

import java.util.ArrayList;

/**
 * 支付与提现接口
 */
public final class ZeusPay {

    private static final String TAG = "com.zeus.pay.ZeusPay";

    private static volatile ZeusPay instance;

    private ZeusPay() {
    }

    public static ZeusPay getInstance() {
        if (instance == null) {
            synchronized (ZeusPay.class) {
                if (instance == null) {
                    instance = new ZeusPay();
                }
            }
        }
        return instance;
    }

    /**
     * 支付，未成年人超出单次或当月限额时拒绝支付
     */
    public void pay(PayParams payParams, OnPayListener listener) {
        LogUtils.d(TAG, "[pay] " + payParams);
        if (!IndulgenceManager.canPay(payParams.getPrice() / 100f)) {
            LogUtils.w(TAG, "[pay refused] indulgence pay limit");
            if (listener != null) {
                listener.onPayFailed(12005, "pay is limited by the indulgence rules.");
            }
            return;
        }
        PayManager.pay(payParams, listener);
    }

    /**
     * 查询补单
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        PayManager.queryPayOrder(listener);
    }

    /**
     * 游戏发货成功
     */
    public void gameReceivePaySuccess(PayOrderInfo info) {
        PayManager.consumeOrder(info);
    }

    /**
     * 订单核销后通知渠道
     */
    public void reportOrderComplete(PayOrderInfo info, boolean isSuccess) {
        PayManager.consumeOrderWithFlag(info, isSuccess);
    }

    /**
     * 上报支付订单信息
     */
    public void uploadPayOrderInfo(String json, RequestCallback callback) {
        CashOutApi.uploadPayOrderInfo(json, callback);
    }

    public void addOnCashOutStateListener(OnCashOutStateListener listener) {
        CashOutManager.registerReceiver2(ZeusSDK.getInstance().getContext());
        CashOutManager.setStateListener(listener);
    }

    public void cashOut(CashOutInfo info, OnCashOutListener listener) {
        com.zeus.core.cashout.CashOutManager.submitCashOut(info, listener);
    }

    public void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener) {
        com.zeus.core.cashout.CashOutManager.queryCashOutHistory(listener);
    }

    public void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener) {
        com.zeus.core.cashout.CashOutManager.queryCashOutOrder(orderId, listener);
    }

    public void showCashOutUI(int amount, ArrayList<CashOutItemInfo> items) {
        CashOutManager.startCashOutActivity(amount, items);
    }
}
