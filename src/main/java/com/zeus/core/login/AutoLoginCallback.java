/*
 * Receives the result of the server auto login started by LoginManager.startAutoLogin and turns it
 * into LoginManager state, stored preferences and a reply to the pending auth callback. On success
 * it marks a logged-in non-third login, saves the result as the default login result and starts
 * the post-auth chain through the plugins and LoginManager.onAuthSucceeded. On failure it clears
 * both login flags. Either way it sends a login analytics event and sets LoginManager.authCallback
 * to null after answering it, so one auth request gets one answer.
 */
package com.zeus.core.login;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.ChannelUserAnalytics;
import com.zeus.user.api.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginCallback implements Callback<LoginInfo> {

    @Override
    public void onSuccess(LoginInfo info) {
        LoginManager.loggedIn = true;
        LoginManager.loggingIn = false;
        LoginManager.thirdLogin = false;
        LoginPreferences.saveDefaultLoginResult(ZeusSDK.getInstance().getContext(), info);
        PluginManager.getInstance().onAuthSuccess();
        LoginManager.onAuthSucceeded();
        LogUtils.d(LoginManager.TAG, "[auto login success] " + info.toJson());
        UserInfo userInfo = new UserInfo();
        // The id given to the auth caller is the channel account's channel user id when the result
        // carries a channel account, otherwise the server user id.
        userInfo.setUserId(String.valueOf(info.getChannelAccount() != null ? info.getChannelAccount().getChannelUserId() : info.getUserId()));
        userInfo.setUserName(info.getUserName());
        userInfo.setToken(info.getToken());
        userInfo.setDependableUserId(false);
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onSuccess(userInfo);
            LoginManager.authCallback = null;
        }
        LoginEventInfo eventInfo = new LoginEventInfo();
        eventInfo.setUserId(String.valueOf(info.getUserId()));
        eventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_SUCCESS);
        ChannelUserAnalytics.analytics(eventInfo);
    }

    @Override
    public void onFailed(int code, String msg) {
        LoginManager.loggedIn = false;
        LoginManager.loggingIn = false;
        LogUtils.e(LoginManager.TAG, "[auto login failed] code=" + code + ",msg=" + msg);
        if (LoginManager.authCallback != null) {
            // Whatever the underlying code, the auth caller sees 201, and the original code and
            // message survive only in the text, e.g. "code=-4,msg=[auto login failed] network is
            // unavailable.".
            LoginManager.authCallback.onFailed(201, "code=" + code + ",msg=" + msg);
            LoginManager.authCallback = null;
        }
        String detail = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            detail = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginEventInfo eventInfo = new LoginEventInfo();
        eventInfo.setUserId("");
        eventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_FAILED);
        eventInfo.setDetail(detail);
        ChannelUserAnalytics.analytics(eventInfo);
    }
}
