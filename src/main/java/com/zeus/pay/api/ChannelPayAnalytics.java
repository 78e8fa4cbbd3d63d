/*
 * Reports payment events to the analytics service and fills in missing context from earlier calls.
 * `payAnalytics` copies an order's `PayParams` into a `PayEvent` and passes it to `analytics`.
 * `analytics` sends every typed event as a general pay event. For checkout, success, cancel and
 * failure events it also sends a custom event whose id packs channel, platform, outcome, product
 * and price. The two static fields are shared by both methods: the last non-empty platform and
 * scene are kept and reused for later events that lack them.
 */
package com.zeus.pay.api;

import android.text.TextUtils;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.PayInfo;

import java.util.HashMap;
import java.util.Map;

public final class ChannelPayAnalytics {

    private static final String TAG = ChannelPayAnalytics.class.getName();

    private static final String CHANNEL_PAY_ANALYTICS = "Channel_Pay_Analytics";

    /**
     * Last non-empty scene seen by `analytics`; `payAnalytics` falls back to it when the order's
     * `PayParams` carry no scene.
     */
    private static String sPayScene;
    /**
     * Last non-empty platform passed to `payAnalytics`; `analytics` uses it to fill events that
     * have no platform.
     */
    private static String sPayPlatform;

    /**
     * Synchronized, so the fill-in, the scene update and both reports for one event run under the
     * class lock.
     */
    public synchronized static void analytics(PayEvent event) {
        // Events with no type are dropped before any state is remembered or anything is reported.
        if (event == null || event.getPayEvent() == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getPayPlatform())) {
            event.setPayPlatform(sPayPlatform);
        }

        String payScene = event.getPayScene();

        if (!TextUtils.isEmpty(payScene)) {
            sPayScene = payScene;
        }

        // Every typed event reaches the general pay report, even when the custom event below is
        // skipped.
        ZeusAnalytics.getInstance().payEvent(event);

        String keyPayName = ZeusSDK.getInstance().getChannelName();

        if (event.getPayEvent() != null && (event.getPayEvent() == PayEvent.PayEventType.CHECKOUT_CHANNEL
                || event.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS
                || event.getPayEvent() == PayEvent.PayEventType.PAY_CANCEL
                || event.getPayEvent() == PayEvent.PayEventType.PAY_FAILED)) {
            // The custom event needs platform, product id and channel name; if any is empty only
            // the general report is sent.
            if (!TextUtils.isEmpty(event.getPayPlatform())
                    && !TextUtils.isEmpty(event.getProductId())
                    && !TextUtils.isEmpty(keyPayName)) {
                String eventName = "channelPay";
                if (event.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
                    eventName = "channelPaySuccess";
                } else if (event.getPayEvent() == PayEvent.PayEventType.CHECKOUT_CHANNEL) {
                    eventName = "channelPay";
                } else if (event.getPayEvent() == PayEvent.PayEventType.PAY_CANCEL) {
                    eventName = "channelPayCancel";
                } else if (event.getPayEvent() == PayEvent.PayEventType.PAY_FAILED) {
                    eventName = "channelPayFailed";
                }
                String payPlatform = event.getPayPlatform();
                String productId = event.getProductId();
                // The price is divided by 100 as a float, e.g. 150 becomes 1.5.
                float price = event.getPrice() / 100f;
                // Underscores are stripped from the channel name only, e.g. channel "my_chan",
                // platform "alpha", success, product "p1", price 600 gives
                // "mychan_alpha_channelPaySuccess_p1_6.0".
                StringBuilder payEventId = new StringBuilder().append(keyPayName.replace("_", ""))
                        .append("_").append(payPlatform)
                        .append("_").append(eventName)
                        .append("_").append(productId)
                        .append("_").append(price);
                if (!TextUtils.isEmpty(CHANNEL_PAY_ANALYTICS)
                        && !TextUtils.isEmpty("PayEvent")
                        && !TextUtils.isEmpty(payEventId.toString())) {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("PayEvent", payEventId.toString());
                    LogUtils.d(TAG, "[pay event analytics] id=" + CHANNEL_PAY_ANALYTICS + "," + "PayEvent" + "," + payEventId);
                    // The numeric value is the scaled price cast to int, so 1.5 is sent as 1.
                    ZeusAnalytics.getInstance().customEventValue(CHANNEL_PAY_ANALYTICS,
                            map,
                            (int) price);
                }
            }
        }
    }

    public static void payAnalytics(String payPlatform, PayEvent.PayEventType type, PayInfo payInfo, String detail) {
        if (payInfo == null || payInfo.getPayParams() == null) {
            return;
        }
        // An empty platform leaves the remembered one in place, and `analytics` then fills the
        // event from it.
        if (!TextUtils.isEmpty(payPlatform)) {
            sPayPlatform = payPlatform;
        }
        String payScene = payInfo.getPayParams().getPayScene();
        // Falls back to the scene remembered from an earlier event.
        if (TextUtils.isEmpty(payScene)) {
            payScene = sPayScene;
        }
        PayEvent payEvent = new PayEvent();
        payEvent.setPayEvent(type);
        payEvent.setPayScene(payScene);
        payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
        payEvent.setZeusOrderId(payInfo.getZeusOrderId());
        payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
        payEvent.setProductId(payInfo.getPayParams().getProductId());
        payEvent.setProductName(payInfo.getPayParams().getProductName());
        payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
        payEvent.setPrice(payInfo.getPayParams().getPrice());
        payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());
        payEvent.setDetail(detail);
        payEvent.setPayPlatform(payPlatform);
        analytics(payEvent);
    }
}
