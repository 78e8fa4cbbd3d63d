/*
 * Callback for a channel payment: success with a `ChannelPayResult`, failure with code and
 * message, or cancel.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.ChannelPayResult;

public interface OnChannelPayListener {

    void onPaySuccess(ChannelPayResult payResult);

    void onPayFailed(int code, String message);

    void onPayCancel();

}
