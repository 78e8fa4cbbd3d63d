/*
 * Coordinates in-app payment between the game and a channel payment plugin that initChannelPay
 * picks once, falling back to TestPay when the plugin registry returns nothing. pay stores the
 * request and listener, raises a paying flag and hands the request to the plugin with a
 * ChannelPayCallback. That callback's posted tasks deliver the result to the stored listener and
 * then clear it. The paying flag is cleared by the callback or by a delayed PayTimeoutTask,
 * whichever runs first. Order queries go through QueryListenerWrapper, and the other methods
 * forward order completion or send analytics events.
 */
package com.zeus.pay.channel.manager;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.ZeusPay;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.IPay;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * Log tag shared by the classes of this package.
     */
    static final String TAG = "com.zeus.pay.a.c.k";

    /**
     * Created lazily by getInstance; all other state lives on this one object.
     */
    private static PayManager instance;
    private static final Object lock = new Object();

    private PayManager() {
    }

    /**
     * Null until initChannelPay runs; until then pay and queryPayOrderInfo report 12002 and
     * getPayPlatform2 returns an empty string.
     */
    private IPay channelPay;
    /** 是否处于支付中(支付回调或超时后重置此状态) **/
    boolean paying;
    /**
     * Request of the latest accepted pay call, read by ChannelPayCallback on success and by
     * reportCpSuccess; nothing here clears it.
     */
    PayInfo payInfo;
    /**
     * Game listener for the pending purchase; the posted result tasks call it and then set it to
     * null.
     */
    OnPayListener payListener;

    /**
     * 上报支付订单信息，华为HMS支付平台不上报。
     */
    void uploadPayOrderInfo2(PayInfo payInfo, ChannelPayResult info) {
        // Skips the upload entirely for the one platform name tested here.
        if ("huaweihms".equals(ZeusSDK.getInstance().getPayPlatform())) {
            return;
        }
        LogUtils.d(TAG, "[uploadPayOrderInfo] ");
        // With a null request or result nothing is uploaded and no callback fires.
        if (payInfo != null && info != null) {
            try {
                JSONObject payOrder = new JSONObject();
                // Both price and payAmount take the requested price; the order ids, product
                // fields, payload and extra info come from the channel result, and the app and
                // channel identifiers come from ZeusSDK.
                payOrder.put("channelId", ZeusSDK.getInstance().getChannelId())
                        .put("orderId", info.getZeusOrderId())
                        .put("devOrderId", info.getOrderId())
                        .put("appKey", ZeusSDK.getInstance().getAppKey())
                        .put("channel", ZeusSDK.getInstance().getChannelName())
                        .put("payPlat", ZeusSDK.getInstance().getPayPlatform())
                        .put("productId", info.getProductId())
                        .put("productName", info.getProductName())
                        .put("price", payInfo.getPayParams().getPrice())
                        .put("payAmount", payInfo.getPayParams().getPrice())
                        .put("notifyUrl", ZeusSDK.getInstance().getNotifyUrl())
                        .put("extra", info.getDeveloperPayload())
                        .put("channelOrderId", info.getChannelOrderId())
                        .put("ext", info.getExtraInfo());

                // The JSON text is sent through ZeusPay, and UploadCallback only logs the outcome.
                ZeusPay.getInstance().uploadPayOrderInfo(payOrder.toString(), new UploadCallback(this));
            } catch (JSONException e) {
                // A failed put aborts the upload; the error is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询未完成的订单列表。
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        LogUtils.d(TAG, "[queryPayOrderInfo] ");
        if (this.channelPay != null) {
            // The plugin's answer goes through QueryListenerWrapper, which moves it to the main
            // thread and turns an empty list into a failure.
            this.channelPay.queryPayOrderInfo(new QueryListenerWrapper(this, listener));
        } else if (listener != null) {
            // Without a plugin, a non-null listener is told 12002 at once on the calling thread.
            listener.onQueryFailed(12002, "channel pay plugin is null.");
        }
    }

    /**
     * 调用渠道pay接口，支付中时拒绝重复调用
     */
    public void pay(PayInfo payInfo, OnPayListener listener) {
        if (this.channelPay != null) {
            // A call made while paying is rejected without touching payInfo or payListener, so the
            // pending purchase still gets its own result.
            if (paying) {
                if (listener != null) {
                    listener.onPayFailed(12008, "is paying,don't call pay again.");
                }
                // The rejected request is still logged as a PAY_FAILED analytics event with the
                // same reason text.
                PayEvent payEvent = new PayEvent();
                payEvent.setPayEvent(PayEvent.PayEventType.PAY_FAILED);
                payEvent.setPayScene(payInfo.getPayParams().getPayScene());
                payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
                payEvent.setZeusOrderId(payInfo.getZeusOrderId());
                payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
                payEvent.setProductName(payInfo.getPayParams().getProductName());
                payEvent.setProductId(payInfo.getPayParams().getProductId());
                payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
                payEvent.setPrice(payInfo.getPayParams().getPrice());
                payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());
                payEvent.setDetail("is paying,don't call pay again.");
                payEvent.setPayPlatform(getPayPlatform2());
                ChannelPayAnalytics.analytics(payEvent);
                return;
            }
            ZeusEventManager.getInstance().onEvent(3, "call pay");
            LogUtils.d(TAG, "[call channel pay] ");
            LogUtils.d(TAG, "[pay info] " + payInfo);
            // The request and listener are stored before the plugin is called because TestPay
            // answers synchronously inside pay, and ChannelPayCallback reads payInfo on success.
            this.payInfo = payInfo;
            this.payListener = listener;
            paying = true;
            // 3秒后移除支付中标志
            ZeusSDK.getInstance().runOnMainThread(new PayTimeoutTask(this), 3000L);
            // A new callback object for each call; the tasks it posts deliver to whatever listener
            // is stored when they run.
            this.channelPay.pay(payInfo, new ChannelPayCallback(this));
        } else {
            LogUtils.e(TAG, "[pay failed] channel pay plugin is null.");
            if (listener != null) {
                listener.onPayFailed(12002, "channel pay plugin is null.");
            }

            // Without a plugin the failure is logged as CHECKOUT_ZEUS_FAILED with a buy count of
            // 1, unlike the busy case.
            PayEvent payEvent = new PayEvent();
            payEvent.setPayEvent(PayEvent.PayEventType.CHECKOUT_ZEUS_FAILED);
            payEvent.setPayScene(payInfo.getPayParams().getPayScene());
            payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
            payEvent.setZeusOrderId(payInfo.getZeusOrderId());
            payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
            payEvent.setProductId(payInfo.getPayParams().getProductId());
            payEvent.setProductName(payInfo.getPayParams().getProductName());
            payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
            payEvent.setPrice(payInfo.getPayParams().getPrice());
            payEvent.setBuyNum(1);
            payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());
            payEvent.setPayPlatform(getPayPlatform2());
            ChannelPayAnalytics.analytics(payEvent);
        }
    }

    /**
     * 上报游戏方发货成功的统计事件
     */
    public void reportCpSuccess(PayOrderInfo payOrderInfo) {
        // Needs an earlier pay call: scene, category, description and price come from the stored
        // request, while the ids, product and payload come from the given order.
        if (this.payInfo != null && payOrderInfo != null) {
            PayEvent payEvent = new PayEvent();
            // Replaced by the getPayPlatform2 value set further down.
            payEvent.setPayPlatform("");
            payEvent.setPayEvent(PayEvent.PayEventType.CP_SUCCESS);
            payEvent.setPayScene(payInfo.getPayParams().getPayScene());
            payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
            payEvent.setZeusOrderId(payOrderInfo.getZeusOrderId());
            payEvent.setGameOrderId(payOrderInfo.getOrderId());
            payEvent.setProductId(payOrderInfo.getProductId());
            payEvent.setProductName(payOrderInfo.getProductName());
            payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
            payEvent.setPrice(payInfo.getPayParams().getPrice());
            payEvent.setExtraMessage(payOrderInfo.getDeveloperPayload());
            payEvent.setDetail("");
            payEvent.setPayPlatform(getPayPlatform2());
            ChannelPayAnalytics.analytics(payEvent);
        }
    }

    /**
     * 订单核销后，通知渠道支付插件。
     */
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean payResult) {
        LogUtils.d(TAG, "[reportOrderComplete] ");
        // A null order is logged and dropped before it reaches the plugin.
        if (payOrderInfo == null) {
            LogUtils.w(TAG, "[reportOrderComplete] payOrderInfo is null");
            return;
        }
        // Without a plugin, the completion is ignored without a message.
        if (this.channelPay != null) {
            this.channelPay.reportOrderComplete(payOrderInfo, payResult);
        }
    }

    /**
     * 获取渠道支付平台，无渠道支付插件时返回空字符串。
     */
    public String getPayPlatform2() {
        // TestPay also returns an empty string, so events sent in test mode carry no platform.
        if (this.channelPay != null) {
            return this.channelPay.getPayPlatform();
        }
        return "";
    }

    /**
     * 从插件仓库获取支付渠道对象，获取不到时使用测试支付。
     */
    public void initChannelPay() {
        // A null result from the registry selects TestPay, so channelPay is never null after this
        // call.
        this.channelPay = (IPay) PluginRegistry.getInstance().createPlugin(2);
        if (this.channelPay == null) {
            this.channelPay = new TestPay();
        }
    }
}
