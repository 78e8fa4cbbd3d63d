/*
 * Receives the result of the order upload that PayManager.uploadPayOrderInfo2 starts and only logs
 * it; neither outcome changes payment state or reaches the game.
 */
package com.zeus.pay.channel.manager;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

class UploadCallback implements RequestCallback {

	final PayManager manager;

	UploadCallback(PayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.d(PayManager.TAG, "[uploadPayOrderInfo onSuccess] " + response);
	}

	@Override
	public void onFailed(int errCode, String errMsg) {
		LogUtils.w(PayManager.TAG, "[uploadPayOrderInfo onFailed] code=" + errCode + ",msg=" + errMsg);
	}
}
