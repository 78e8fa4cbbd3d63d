package com.zeus.sdk;

import com.zeus.pay.api.IPayImpl;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * Vivo Pay（插件类型2）
 */
public class ViVoPay extends IPayImpl {

    @Override
    public String getPayPlatform() {
        return ViVoSDK.PAY_PLATFORM;
    }

    @Override
    public void pay(PayInfo payInfo, OnChannelPayListener listener) {
        ViVoSDK.getInstance().pay(payInfo, listener);
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        ViVoSDK.getInstance().queryPayOrderInfo(listener);
    }

    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isSuccess) {
        ViVoSDK.getInstance().reportOrderComplete(payOrderInfo, isSuccess);
    }
}
