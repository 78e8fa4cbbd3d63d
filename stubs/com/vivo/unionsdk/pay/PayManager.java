/**
 * Stand-in for the vivo union SDK's billing (not available). There is no vivo cashier: a payment answers
 * CODE_PAY_FAILED unless a test has called setTestPaid(true), in which case it is paid with vivo order number
 * "VT" + cpOrderNumber. Paid orders stay "missed" (returned by queryMissOrders) until reported delivered.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.account.WebManager;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PayManager {
    private static final String TAG = "PayManager";
    private static final PayManager INSTANCE = new PayManager();
    private static volatile boolean testPaid;

    private VivoPayInfo pendingInfo;
    private VivoPayCallback pendingCallback;
    private String pendingOpenId;
    private MissOrderEventHandler missOrderHandler;
    /** Paid and not yet reported delivered: {openId, order}. */
    private final List<Object[]> paidOrders = new ArrayList<>();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: true makes the next payments succeed. Default false (unpaid). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public synchronized void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        AccountInfo account = WebManager.getInstance().getAccountInfo();
        pendingInfo = info;
        pendingCallback = callback;
        pendingOpenId = account != null ? account.getOpenId() : null;
        final String cpOrderNumber = info.getCpOrderNumber();
        LogUtils.d(TAG, "pay " + cpOrderNumber + " amount=" + info.getOrderAmount());
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (testPaid) {
                    onPayResult(VivoPayCallback.CODE_PAY_SUCCESS, "paid", "VT" + cpOrderNumber);
                } else {
                    onPayResult(VivoPayCallback.CODE_PAY_FAILED, "vivo cashier not available", null);
                }
            }
        });
    }

    /** Result of the pending payment (from the cashier page or the stand-in). */
    public void onPayResult(int code, String result, String orderSerial) {
        VivoPayCallback callback;
        OrderResultInfo order;
        synchronized (this) {
            if (pendingCallback == null) {
                return;
            }
            callback = pendingCallback;
            order = new OrderResultInfo.Builder()
                    .cpOrderNumber(pendingInfo.getCpOrderNumber())
                    .transNo(orderSerial)
                    .productPrice(pendingInfo.getOrderAmount())
                    .build();
            if (code == VivoPayCallback.CODE_PAY_SUCCESS) {
                paidOrders.add(new Object[]{pendingOpenId, order});
            }
            pendingInfo = null;
            pendingCallback = null;
            pendingOpenId = null;
        }
        LogUtils.d(TAG, "pay result code=" + code + ", result=" + result + ", " + order);
        callback.onVivoPayResult(code, order);
    }

    public void restartPay(Activity activity) {
        VivoPayInfo info;
        VivoPayCallback callback;
        synchronized (this) {
            info = pendingInfo;
            callback = pendingCallback;
        }
        if (info != null && callback != null) {
            pay(activity, info, callback);
        }
    }

    public synchronized boolean hasPendingPay() {
        return pendingCallback != null;
    }

    public void notifyPayCancel(Activity activity) {
        onPayResult(VivoPayCallback.CODE_PAY_CANCEL, "cancel", null);
    }

    public synchronized void setMissOrderHandler(MissOrderEventHandler handler) {
        this.missOrderHandler = handler;
    }

    /** Hands the account's paid, undelivered orders (possibly none) to the missed-order handler. */
    public void queryMissOrders(String openId) {
        MissOrderEventHandler handler;
        List<OrderResultInfo> orders = new ArrayList<>();
        synchronized (this) {
            handler = missOrderHandler;
            for (Object[] paid : paidOrders) {
                if (TextUtils.equals((String) paid[0], openId)) {
                    orders.add((OrderResultInfo) paid[1]);
                }
            }
        }
        if (handler != null) {
            handler.process(orders);
        }
    }

    /** The order was delivered: it is no longer missed. */
    public synchronized void completeOrder(OrderResultInfo info) {
        Iterator<Object[]> iterator = paidOrders.iterator();
        while (iterator.hasNext()) {
            OrderResultInfo paid = (OrderResultInfo) iterator.next()[1];
            if (TextUtils.equals(paid.getCpOrderNumber(), info.getCpOrderNumber())) {
                iterator.remove();
            }
        }
    }
}
