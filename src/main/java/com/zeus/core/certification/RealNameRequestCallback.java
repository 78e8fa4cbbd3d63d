/*
 * Wraps a caller's callback for a real-name request. Each result is logged and then re-posted to
 * the main thread through SuccessCallbackTask or FailureCallbackTask. Those tasks read this
 * object's callback field and skip delivery when it is null. The wrapped callback is a raw
 * Callback, so the Integer age passes through unchecked.
 */
package com.zeus.core.certification;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;

final class RealNameRequestCallback implements Callback<Integer> {
    final Callback callback;

    RealNameRequestCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer age) {
        LogUtils.d(RealNameManager.TAG, "[on RealNameCertificationRequest success] " + age);
        ZeusSDK.getInstance().runOnMainThread(new SuccessCallbackTask(this, age));
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        LogUtils.e(RealNameManager.TAG, "[on RealNameCertificationRequest failed] code=" + errorCode + ",msg=" + errorMessage);
        ZeusSDK.getInstance().runOnMainThread(new FailureCallbackTask(this, errorCode, errorMessage));
    }
}
