/*
 * Hands a channel success to the game's listener on the main thread as a PayOrderInfo, then clears
 * the listener so each purchase is reported once.
 */
package com.zeus.pay.channel.manager;

import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayOrderInfo;

class PaySuccessTask implements Runnable {

    final ChannelPayCallback listener;
    final ChannelPayResult result;

    PaySuccessTask(ChannelPayCallback listener, ChannelPayResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result is reported as failure 12003 instead of success.
        if (this.result != null) {
            // Returns without clearing anything when the listener is already gone, for example
            // after a cancel or failure task for the same purchase ran first.
            if (listener.manager.payListener == null){
                return;
            }
            // Copies the order ids, channel order id, product and payload; the result's extra info
            // is not carried over.
            PayOrderInfo info = new PayOrderInfo();
            info.setOrderId(this.result.getOrderId());
            info.setZeusOrderId(this.result.getZeusOrderId());
            info.setChannelOrderId(this.result.getChannelOrderId());
            info.setProductId(this.result.getProductId());
            info.setProductName(this.result.getProductName());
            info.setDeveloperPayload(this.result.getDeveloperPayload());

            listener.manager.payListener.onPaySuccess(info);
        } else {
            if (listener.manager.payListener == null){
                return;
            }
            listener.manager.payListener.onPayFailed(12003, "PayOrderInfo is null");
        }
        listener.manager.payListener = null;
    }
}
