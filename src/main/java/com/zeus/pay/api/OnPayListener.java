package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {

    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayFailed(int code, String message);

    void onPayCancel();
}
