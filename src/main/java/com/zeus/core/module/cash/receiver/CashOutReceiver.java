/*
 * Turns cash-out broadcasts into calls on an OnCashOutStateListener. Only intents whose action is
 * "cash_out_callback_action" are handled. Their "event_type" extra selects the success,
 * request-start or failed callback; any other type is logged and then ignored. With no listener
 * set, events are logged but dropped.
 */
package com.zeus.core.module.cash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.entity.CashOutItemInfo;

/**
 * 提现回调广播接收者
 */
public final class CashOutReceiver extends BroadcastReceiver {

    private static final String logTag = "com.zeus.core.b.c.e.a";
    /**
     * Replaced by each setListener call and null until the first one.
     */
    private OnCashOutStateListener listener;

    public void setListener(OnCashOutStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String type = intent.getStringExtra("event_type");
        if ("cash_out_callback_action".equals(action)) {
            CashOutItemInfo info = intent.getParcelableExtra("extra_cash_out_info");
            String orderId = intent.getStringExtra("extra_cash_out_order_id");
            LogUtils.d(logTag, "[cash out onReceive event] " + type);
            LogUtils.d(logTag, "[cash out onReceive info] " + info);
            LogUtils.d(logTag, "[cash out onReceive order] " + orderId);
            if ("cash_out_success".equals(type)) {
                if (listener != null) {
                    listener.onCashOutSuccess(info, orderId);
                }
            } else if ("cash_out_request_start".equals(type)) {
                if (listener != null) {
                    listener.onCashOutRequestStart(info, orderId);
                }
            } else if ("cash_out_failed".equals(type)) {
                // A failure broadcast without "extra_code" reports -1, and one without "extra_msg"
                // reports a null message.
                int code = intent.getIntExtra("extra_code", -1);
                String msg = intent.getStringExtra("extra_msg");
                LogUtils.d(logTag, "[cash out onReceive code] " + code);
                LogUtils.d(logTag, "[cash out onReceive msg] " + msg);
                if (listener != null) {
                    listener.onCashOutFailed(code, msg, info, orderId);
                }
            }
        }
    }
}
