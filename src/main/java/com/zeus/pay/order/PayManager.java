/*
 * Entry point for payment. pay builds a PayInfo from the caller's params, fixes its central order
 * id and developer payload, and reports a checkout event. It then fails at once if there is no
 * network, orders through the server first via ServerOrderClient, or hands the PayInfo straight to
 * the channel-level PayManager. The server path continues in OrderCallback, which reuses
 * reportPayEvent. Order queries and consumption pass straight through to the channel-level
 * PayManager.
 */
package com.zeus.pay.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.order.server.OrderIdGenerator;
import com.zeus.pay.order.server.ServerOrderClient;

public class PayManager {

    static final String TAG = "com.zeus.pay.a.d";

    public static void queryPayOrder(OnQueryPayOrderListener listener) {
        /**
         * 查询补单
         */
        com.zeus.pay.channel.manager.PayManager.getInstance().queryPayOrderInfo(listener);

    }

    private static void startServerOrder(PayInfo payInfo, OnPayListener listener) {
        LogUtils.d(TAG, "[start order from server] ");
        reportPayEvent(payInfo, PayEvent.PayEventType.ORDER_ZEUS);

        // 请求服务端下单
        ServerOrderClient.requestOrder(payInfo, new OrderCallback(payInfo, listener));
    }

    public static void consumeOrder(PayOrderInfo orderInfo) {
        com.zeus.pay.channel.manager.PayManager.getInstance().reportCpSuccess(orderInfo);

    }

    public static void consumeOrderWithFlag(PayOrderInfo orderInfo, boolean isSuccess) {
        com.zeus.pay.channel.manager.PayManager.getInstance().reportOrderComplete(orderInfo, isSuccess);

    }

    /**
     * payParams is dereferenced at once, so it must not be null; listener may be null, and then
     * failures are only reported, never delivered.
     */
    public static void pay(PayParams payParams, OnPayListener listener) {
        PayInfo payInfo = new PayInfo();
        payInfo.setPayParams(payParams);

        String zeusOrderId = payParams.getOrderId();
        // A generated C-prefixed id is used instead of the caller's order id whenever server
        // ordering is on, and otherwise only when the caller gave none. For example, with server
        // ordering off and order id "A1", "A1" is kept.
        if (ZeusSDK.getInstance().isNeedOrderToServer() || TextUtils.isEmpty(zeusOrderId)) {
            // 调用中心服务器下单需要传递中心订单号
            zeusOrderId = OrderIdGenerator.generateOrderId(
                    ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId());
        }
        payInfo.setZeusOrderId(zeusOrderId);
        /**
         * 离线游戏且渠道为vivo时，强制走线下vivo
         */
        if (ZeusSDK.getInstance().isOfflineGame() && "vivo".equals(ZeusSDK.getInstance().getChannelName())) {
            payParams.setDeveloperPayload("v2");
        } else if (TextUtils.isEmpty(payParams.getDeveloperPayload())) {
            // 任意参数
            payParams.setDeveloperPayload("");
        }
        LogUtils.d(TAG, "[PayParams] " + JSON.toJSONString(payParams));

        reportPayEvent(payInfo, PayEvent.PayEventType.CHECKOUT_ZEUS);
        // The network check comes after the checkout event, so an offline attempt emits both
        // CHECKOUT_ZEUS and CHECKOUT_ZEUS_FAILED, and the listener hears 12006 before the failure
        // event is reported.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            // 无网络
            if (listener != null) {
                listener.onPayFailed(12006, "network is unavailable.");
            }
            reportPayEvent(payInfo, PayEvent.PayEventType.CHECKOUT_ZEUS_FAILED);
        } else if (ZeusSDK.getInstance().isNeedOrderToServer()) {
            // 请求服务端下单
            startServerOrder(payInfo, listener);
        } else {
            // 直接调用渠道支付
            com.zeus.pay.channel.manager.PayManager.getInstance().pay(payInfo, listener);
        }
    }

    /**
     * Builds one analytics event from the PayInfo's params and central order id, with ZEUS as the
     * event type. PayParams must already be set on payInfo, and the buy count is always 1.
     */
    static void reportPayEvent(PayInfo payInfo, PayEvent.PayEventType ZEUS) {
        PayEvent payEvent = new PayEvent();
        payEvent.setPayEvent(ZEUS);
        payEvent.setPayScene(payInfo.getPayParams().getPayScene());
        payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
        payEvent.setZeusOrderId(payInfo.getZeusOrderId());
        payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
        payEvent.setProductName(payInfo.getPayParams().getProductName());
        payEvent.setProductId(payInfo.getPayParams().getProductId());
        payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
        payEvent.setPrice(payInfo.getPayParams().getPrice());
        payEvent.setBuyNum(1);
        payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());

        payEvent.setPayPlatform(com.zeus.pay.channel.manager.PayManager.getInstance().getPayPlatform2());
        ChannelPayAnalytics.analytics(payEvent);
    }
}
