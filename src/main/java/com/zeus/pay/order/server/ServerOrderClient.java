/*
 * Sends a central order request. It needs a stored third-party token, builds a flat parameter map
 * from the PayInfo and SDK settings, signs it, adds the lower-cased signature, and posts the map
 * as JSON through CashOutApi. A missing token or an empty signature fails the callback with -2 and
 * sends nothing. The server's reply reaches the callback through ServerOrderCallback.
 */
package com.zeus.pay.order.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.login.LoginManager;
import com.zeus.core.impl.security.SignUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class ServerOrderClient {

    static final String TAG = "com.zeus.pay.a.b.d";

    /**
     * 中心服务器订单号下单
     */
    public static void requestOrder(PayInfo payInfo, Callback<OrderInfo> callback) {
        String token = LoginManager.getThirdToken(ZeusSDK.getInstance().getContext());
        // The token is only checked here; it is never added to the parameters.
        if (TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "[order to server failed] token is null");
            /**
             * 反馈下单失败
             */
            if (callback != null) {
                callback.onFailed(-2, "[order to server failed] token is null");
            }
            return;
        }
        String orderId = payInfo.getZeusOrderId();

        // Every value is a string or null; a null field, such as a missing product description,
        // goes in as a null entry, which HashMap allows.
        Map<String, String> params = new HashMap<>();
        // 渠道
        params.put("channelID", "" + ZeusSDK.getInstance().getChannelId());
        // 中心订单号
        params.put("orderID", orderId);
        // 商户订单号
        params.put("devOrderID", payInfo.getPayParams().getOrderId());
        // 商品id
        params.put("productID", payInfo.getPayParams().getProductId());
        // 商品名称
        params.put("productName", payInfo.getPayParams().getProductName());
        // 商品描述
        params.put("productDesc", payInfo.getPayParams().getProductDesc());
        // 道具价格
        params.put("money", payInfo.getPayParams().getPrice() + "");
        // 扩展参数
        params.put("extension", payInfo.getPayParams().getDeveloperPayload());
        // 服务端通知支付结果的地址
        params.put("notifyUrl", ZeusSDK.getInstance().getNotifyUrl());
        // 签名方式
        params.put("signType", "md5");

        // The signature covers every entry put so far, including signType, so it must be computed
        // before the sign entry itself is added.
        String sign = SignUtils.sign(params);
        if (TextUtils.isEmpty(sign)) {
            LogUtils.e(TAG, "[order to server failed] sign is null");
            if (callback != null) {
                callback.onFailed(-2, "[order to server failed] sign is null");
            }
        } else {
            sign = sign.toLowerCase();
            LogUtils.d(TAG, "[order to server sign params] " + sign);
            params.put("sign", sign);

            // fastjson turns the map into a JSONObject, whose toString gives the JSON text sent as
            // the request body.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(params);
            String paramsBody = jsonObject.toString();
            LogUtils.d(TAG, "[order to server params] " + paramsBody);

            CashOutApi.requestOrder(paramsBody, new ServerOrderCallback(orderId, callback));
        }
    }
}
