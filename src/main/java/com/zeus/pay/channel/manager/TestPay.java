/*
 * Used by PayManager when the registry supplies no channel plugin; it answers every call locally
 * with toasts. pay checks the request's fields in a fixed order and, if all pass, reports success
 * synchronously to the listener, while a failed check only shows a toast. A query returns one
 * fixed sample order, and order completion just toasts a message.
 */
package com.zeus.pay.channel.manager;

import android.text.TextUtils;

import com.zeus.core.utils.ToastUtils;
import com.zeus.pay.api.IPay;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为测试使用，针对单机游戏无需接入第三方渠道的接口处理。
 */
public class TestPay implements IPay {

    /**
     * 获取渠道支付类型
     */
    @Override
    public String getPayPlatform() {
        return "";
    }

    /**
     * 渠道对功能点是否支持
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported.
        return true;
    }


    /**
     * 先校验入参是否正确，不符合直接返回错误提示；
     * 单机游戏因没有渠道对接调用支付回调成功。
     */
    @Override
    public void pay(PayInfo payInfo, OnChannelPayListener listener) {
        String msg;
        // Checks run top to bottom and the first failure picks the message, so an empty productId
        // is reported even if the price is also 0.
        if (TextUtils.isEmpty(payInfo.getPayParams().getProductId())) {
            msg = "[pay 接口调用] 支付参数错误，productId不可为空，请修改！！！";
        } else if (!payInfo.getPayParams().getProductId().matches("[0-9]+")) {
            msg = "[pay 接口调用] 支付参数错误，productId非纯数字，请修改！！！";
        } else if (TextUtils.isEmpty(payInfo.getPayParams().getProductName())) {
            msg = "[pay 接口调用] 支付参数错误，productName不可为空，请修改！！！";
        } else if (payInfo.getPayParams().getProductName().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:）（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`·、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
            msg = "[pay 接口调用] 支付参数错误，productName包含特殊字符，请修改！！！";
        } else if (TextUtils.isEmpty(payInfo.getPayParams().getProductDesc())) {
            msg = "[pay 接口调用] 支付参数错误，productDesc不可为空，请修改！！！";
        } else if (payInfo.getPayParams().getProductDesc().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:）（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`·、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
            msg = "[pay 接口调用] 支付参数错误，productDesc包含特殊字符，请修改！！！";
        } else if (payInfo.getPayParams().getPrice() <= 0) {
            msg = "[pay 接口调用] 支付参数错误，price必须大于0，请修改！！！";
        } else if (!TextUtils.isEmpty(payInfo.getPayParams().getOrderId()) && !payInfo.getPayParams().getOrderId().matches("[0-9a-zA-Z_]+")) {
            msg = "[pay 接口调用] 支付参数错误，orderId只可以包含数字、字母和下划线，请修改！！！（单机游戏不需要传此字段）";
        } else {
            ToastUtils.showToast("[pay 接口调用] 接口调用成功，未打渠道包的情况下默认返回支付成功，确认可以收到支付成功的回调，并且游戏可以正常发货。");
            // The result copies ids, product and payload from the request; channel order id and
            // extra info stay unset.
            ChannelPayResult payOrderInfo = new ChannelPayResult();
            payOrderInfo.setOrderId(payInfo.getPayParams().getOrderId());
            payOrderInfo.setZeusOrderId(payInfo.getZeusOrderId());
            payOrderInfo.setProductId(payInfo.getPayParams().getProductId());
            payOrderInfo.setProductName(payInfo.getPayParams().getProductName());
            payOrderInfo.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());

            // The success callback runs inside this call, before pay returns.
            if (listener != null) {
                listener.onPaySuccess(payOrderInfo);
            }
            return;
        }
        // On a failed check the listener is never called, so PayManager gets no result, and only
        // its timeout task clears the paying flag.
        ToastUtils.showToast(msg);
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        // A null listener gets only a toast.
        if (listener == null) {
            ToastUtils.showToast("[queryPayOrder 接口调用] OnQueryPayOrderListener参数不能传null.");
            return;
        }
        // One fixed order with product id "1" and empty ids is delivered synchronously;
        // PayManager's wrapper then posts it as a non-empty success.
        List<PayOrderInfo> list = new ArrayList<>();
        PayOrderInfo info = new PayOrderInfo();
        info.setOrderId("");
        info.setZeusOrderId("");
        info.setProductId("1");
        info.setProductName("测试商品1");
        info.setDeveloperPayload("");
        list.add(info);
        listener.onQuerySuccess(list);
    }


    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isSuccess) {
        String msg;
        // Only a null order changes the message, and no order state is kept;
        // PayManager.reportOrderComplete drops null orders, so only the success toast appears
        // through it.
        if (payOrderInfo == null) {
            msg = "[reportOrderComplete 接口调用] PayOrderInfo参数不能传null.";
        } else {
            msg = "[reportOrderComplete 接口调用] 核销订单成功";
        }
        ToastUtils.showToast(msg);
    }
}
