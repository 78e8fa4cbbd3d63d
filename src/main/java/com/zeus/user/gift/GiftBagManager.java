/*
 * Entry point for the gift-bag feature. requestGiftBagList checks its arguments, the channel and
 * the login state, then hands a GiftBagListCallback to CashOutApi. removeGiftBags schedules the
 * deletion of consumed gifts from the local cache through RemoveGiftsTask.
 */
package com.zeus.user.gift;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.login.LoginManager;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

public class GiftBagManager {
    static final String TAG = "com.zeus.user.a.c.d";

    public static void requestGiftBagList(String roleId, String serverId, OnGiftBagListener listener) {
        // Checks run in order (roleId, serverId, channel, login); each failure reports code -1 and
        // returns at once.
        if (TextUtils.isEmpty(roleId)) {
            if (listener != null) {
                listener.onFailed(-1, "roleId is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(serverId)) {
            if (listener != null) {
                listener.onFailed(-1, "serverId is null.");
            }
            return;
        }
        String channelName = ZeusSDK.getInstance().getChannelName();
        // Only three fixed channel names are accepted. Any other channel, including a null name,
        // is refused.
        if (!"oppo".equals(channelName) && !"opposerving".equals(channelName) && !"oppoapp".equals(channelName)) {
            if (listener != null) {
                listener.onFailed(-1, "channel don't support.");
            }
            return;
        }
        if (LoginManager.isLoggedIn()) {
            LoginInfo loginInfo = LoginManager.getCachedLoginInfo();
            // A login with no cached account, or with an empty account token, falls through to the
            // not-logged-in failure below.
            if (loginInfo != null && loginInfo.getAccount() != null && !TextUtils.isEmpty(loginInfo.getAccount().getToken())) {
                CashOutApi.requestGiftBagList(loginInfo.getAccount().getToken(), roleId, serverId, new GiftBagListCallback(listener));
                return;
            }
        }
        LogUtils.e(TAG, "[request gift bag list failed] is not login");
        if (listener != null) {
            listener.onFailed(-1, "[request gift bag list failed] is not login");
        }
    }

    public static void removeGiftBags(List<GiftBagInfo> giftBags) {
        if (giftBags != null && giftBags.size() > 0) {
            // Removal is handed to ZeusSDK.post. A null or empty list only logs a warning and
            // leaves the cache alone.
            ZeusSDK.getInstance().post(new RemoveGiftsTask(giftBags));
        } else {
            LogUtils.w(TAG, "[giftBagSuccess] params error");
        }
    }
}
