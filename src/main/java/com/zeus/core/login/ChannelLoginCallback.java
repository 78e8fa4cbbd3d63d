/*
 * Listens for the result of the channel's own login, which LoginManager.auth starts. A channel
 * success is reported to analytics and handed on to the server third login, so loggingIn stays
 * true until ThirdLoginCallback settles it. A channel failure clears loggingIn and is reported
 * with its code and message as JSON detail. It then either falls back to the auto login or is
 * passed to the pending auth callback with the channel's own code.
 */
package com.zeus.core.login;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.ChannelUserAnalytics;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.entity.ChannelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelLoginCallback implements OnChannelLoginListener {

    /**
     * The flag given to LoginManager.auth; when true, a 301 failure is never turned into an auto
     * login.
     */
    final boolean autoLogin;

    ChannelLoginCallback(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo userInfo) {
        LogUtils.d(LoginManager.TAG, "[channel login success] " + userInfo);
        LoginEventInfo eventInfo = new LoginEventInfo();
        eventInfo.setUserId(userInfo.getChannelUserId());
        eventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_CHANNEL_SUCCESS);
        ChannelUserAnalytics.analytics(eventInfo);
        LoginManager.startThirdLogin(userInfo.getChannelUserId(), userInfo.getChannelUserName(), userInfo.getChannelExtraInfo());
    }

    @Override
    public void onLoginFailed(int retCode, String retMsg) {
        LogUtils.d(LoginManager.TAG, "[channel login failed] code=" + retCode + " ,msg=" + retMsg);
        LoginManager.loggingIn = false;
        String detail = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", retCode);
            jsonObject.put("msg", retMsg);
            detail = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginEventInfo eventInfo = new LoginEventInfo();
        eventInfo.setUserId("");
        eventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_CHANNEL_FAILED);
        eventInfo.setDetail(detail);
        ChannelUserAnalytics.analytics(eventInfo);
        // Fallback example: autoLogin false, retCode 301, offline game, ZeusSDK.accountLogin()
        // false and not yet logged in, so startAutoLogin runs and authCallback stays pending for
        // AutoLoginCallback to answer.
        if (!autoLogin && retCode == 301 &&
                ZeusSDK.getInstance().isOfflineGame()) {
            if (!ZeusSDK.getInstance().accountLogin() && !LoginManager.isLoggedIn()) {
                // auto login
                LoginManager.startAutoLogin();
            } else {
                if (LoginManager.authCallback != null) {
                    LoginManager.authCallback.onFailed(retCode, retMsg);
                    LoginManager.authCallback = null;
                }
            }
        } else {
            if (LoginManager.authCallback != null) {
                LoginManager.authCallback.onFailed(retCode, retMsg);
                LoginManager.authCallback = null;
            }
        }
    }
}
