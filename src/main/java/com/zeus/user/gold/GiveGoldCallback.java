/*
 * Receives the give-gold result from UserManager and logs it. It then reposts the result to the
 * main thread as a GiveGoldSuccessTask or GiveGoldFailedTask, which reach the listener held by the
 * owning GiveGoldTask.
 */
package com.zeus.user.gold;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnGiveGoldListener;

class GiveGoldCallback implements OnGiveGoldListener {
    final GiveGoldTask owner;

    GiveGoldCallback(GiveGoldTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.e(GoldManager.TAG, "[give gold failed] code=" + code + ",msg=" + message);
        ZeusSDK.getInstance().runOnMainThread(new GiveGoldFailedTask(this, code, message));
    }

    @Override
    public void onSuccess() {
        LogUtils.d(GoldManager.TAG, "[give gold success] ");
        ZeusSDK.getInstance().runOnMainThread(new GiveGoldSuccessTask(this));
    }
}
