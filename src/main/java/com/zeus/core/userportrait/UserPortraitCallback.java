/*
 * Handles the user portrait response. It stores the parsed info in UserPortraitManager's static
 * fields, derives the user type and raises the stored pay amount. It also caches the info as
 * encrypted JSON, which getUserType reloads when memory holds none.
 */
package com.zeus.core.userportrait;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;

final class UserPortraitCallback implements Callback<JSONObject> {

    @Override
    public void onSuccess(JSONObject response) {
        UserPortraitInfo info;
        // A null or incomplete response parses to null, and all earlier state is then left
        // unchanged.
        if ((info = UserPortraitInfo.parse(response)) != null) {
            LogUtils.d(UserPortraitManager.TAG, "[load user portrait info success] " + info);
            UserPortraitManager.portrait = info;
            // Whitelist wins over suspect, so a user flagged as both is classed as WHITELIST.
            UserPortraitManager.userType = info.isWhite() ? UserType.WHITELIST :
                    info.isSuspect() ? UserType.BLACKLIST : UserType.NORMAL;
            LogUtils.d(UserPortraitManager.TAG, "[user list] " + UserPortraitManager.userType.getValue());
            // Only raises the stored amount; a lower server value is ignored.
            UserPortraitManager.savePayAmount(info.getPayAmount());
            ZeusCache.getInstance().saveStringEncryption("core_user_portrait_info", info.toJson());
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // On failure, the cached portrait and user type from earlier loads stay in effect.
        LogUtils.e(UserPortraitManager.TAG, "[load user portrait failed] code=" + code + ",msg=" + msg);
    }
}
