/*
 * Receives the channel plugin's result for the purchase that PayManager.pay started and passes it
 * on to the game's listener. Each callback first clears the manager's paying flag and records a
 * numbered event on the calling thread. It then posts a task that calls the stored OnPayListener
 * on the main thread. On success it also records the price for the user portrait, uploads the
 * order details through the manager and sends a success analytics event. All of these read
 * manager.payInfo, which pay stores before it calls the plugin.
 */
package com.zeus.pay.channel.manager;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.entity.ChannelPayResult;

class ChannelPayCallback implements OnChannelPayListener {

	/**
	 * Shared with the posted tasks, which read and clear its payListener.
	 */
	final PayManager manager;

	ChannelPayCallback(PayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPayCancel() {
		// Clearing the flag here lets a new pay call through at once instead of waiting for the
		// timeout task.
		manager.paying = false;
		ZeusEventManager.getInstance().onEvent(4, "pay cancel");
		LogUtils.d(PayManager.TAG, "[onPayCancel] ");
		ZeusSDK.getInstance().runOnMainThread(new PayCancelTask(this));
	}

	@Override
	public void onPayFailed(int errCode, String errMsg) {
		manager.paying = false;
		ZeusEventManager.getInstance().onEvent(5, "pay failed");
		LogUtils.w(PayManager.TAG, "[onPayFailed] code=" + errCode +",msg=" + errMsg);
		ZeusSDK.getInstance().runOnMainThread(new PayFailTask(this, errCode, errMsg));
	}

	@Override
	public void onPaySuccess(ChannelPayResult result) {
		manager.paying = false;
		ZeusEventManager.getInstance().onEvent(6, "pay success");
		LogUtils.d(PayManager.TAG, "[onPaySuccess] " + result);
		// 记录用户购买
		UserPortraitManager.recordPayment(manager.payInfo.getPayParams().getPrice());
		// 上报支付订单信息
		manager.uploadPayOrderInfo2(manager.payInfo, result);
		ZeusSDK.getInstance().runOnMainThread(new PaySuccessTask(this, result));

		// The analytics event is built from the stored request, not from result, so its ids are
		// the ones the game passed to pay; the platform is read from the current plugin and is
		// empty for TestPay.
		PayEvent payEvent = new PayEvent();
		payEvent.setPayEvent(PayEvent.PayEventType.ZEUS_SUCCESS);
		payEvent.setPayScene(manager.payInfo.getPayParams().getPayScene());
		payEvent.setProductCategory(manager.payInfo.getPayParams().getProductCategory());
		payEvent.setZeusOrderId(manager.payInfo.getZeusOrderId());
		payEvent.setGameOrderId(manager.payInfo.getPayParams().getOrderId());
		payEvent.setProductName(manager.payInfo.getPayParams().getProductName());
		payEvent.setProductId(manager.payInfo.getPayParams().getProductId());
		payEvent.setProductDesc(manager.payInfo.getPayParams().getProductDesc());
		payEvent.setPrice(manager.payInfo.getPayParams().getPrice());
		payEvent.setExtraMessage(manager.payInfo.getPayParams().getDeveloperPayload());
		payEvent.setPayPlatform(manager.getPayPlatform2());
		ChannelPayAnalytics.analytics(payEvent);
	}
}
