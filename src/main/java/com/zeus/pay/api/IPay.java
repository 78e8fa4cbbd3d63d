package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * 渠道支付插件接口（插件类型2）
 */
public interface IPay {

    /**
     * 获取渠道支付类型
     */
    String getPayPlatform();

    /**
     * 渠道对功能点是否支持
     */
    boolean isSupportMethod(String methodName);

    void pay(PayInfo payInfo, OnChannelPayListener listener);

    /**
     * 查询未完成的订单（补单）
     */
    void queryPayOrderInfo(OnQueryPayOrderListener listener);

    /**
     * 订单核销后通知渠道
     */
    void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isSuccess);
}
