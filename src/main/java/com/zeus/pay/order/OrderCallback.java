/*
 * Receives the result of the server order request started by PayManager.startServerOrder. On
 * success it reports the event, stores the server's extension on the shared PayInfo, and posts
 * ContinuePayRunnable to the main thread. On failure it reports that event and posts
 * OrderFailedNotifier. The PayInfo and listener are kept here so that both runnables can reach
 * them.
 */
package com.zeus.pay.order;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.order.server.OrderInfo;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayInfo;

final class OrderCallback implements Callback<OrderInfo> {
    /**
     * Shared with ContinuePayRunnable, which passes it on after the server extension has been set.
     */
    final PayInfo payInfo;
    final OnPayListener listener;

    OrderCallback(PayInfo payInfo, OnPayListener listener) {
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(OrderInfo data) {
        PayManager.reportPayEvent(payInfo, PayEvent.PayEventType.ORDER_ZEUS_SUCCESS);

        LogUtils.d(PayManager.TAG, "[order to server success] continue to pay.");
        // 保存后台回传的参数
        payInfo.setExtension(data.getExtension());

        // 回到主线程支付
        ZeusSDK.getInstance().runOnMainThread(new ContinuePayRunnable(this));
    }

    @Override
    public void onFailed(int code, String message) {
        PayManager.reportPayEvent(payInfo, PayEvent.PayEventType.ORDER_ZEUS_FAILED);

        LogUtils.e(PayManager.TAG, "[order to server failed] code=" + code + ",msg=" + message);
        // 回调给外部
        ZeusSDK.getInstance().runOnMainThread(new OrderFailedNotifier(this, code, message));
    }
}
