/*
 * Holds the process-wide login state and drives the login flow that callers start with auth. For
 * offline games whose channel has no user auth, auth runs the server auto login directly.
 * Otherwise it runs the channel login first, and a success there leads to the server third login.
 * The callbacks of these steps update loggedIn, loggingIn and thirdLogin here and answer the one
 * stored authCallback. After either server login succeeds, onAuthSucceeded starts the reporting
 * and the privacy-policy step.
 */
package com.zeus.core.login;

import android.content.Context;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.callback.Callback;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.privacy.PrivacyPolicyManager;
import com.zeus.core.stats.app.AppStatsTracker;
import com.zeus.core.device.DeviceInfoReporter;
import com.zeus.core.stats.launch.LaunchStatsTracker;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.ChannelUserAnalytics;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.channel.UserManager;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    static final String TAG = "com.zeus.core.b.b.i";

    static boolean loggedIn = false;

    /**
     * True from the start of a login until its final callback; while it is true, auth only stores
     * the callback and starts nothing.
     */
    static boolean loggingIn = false;

    /**
     * Whether the last successful login was a third login; AutoLoginCallback sets it back to
     * false.
     */
    static boolean thirdLogin = false;

    /**
     * The single pending auth caller; the login callbacks answer it once and then set it to null.
     */
    static Callback<UserInfo> authCallback;

    private static String selfAgent;

    private static String customUa;

    public static LoginInfo getCachedLoginInfo() {
        return LoginPreferences.getLoginInfo();
    }

    public static String getChannelUserName(Context context) {
        return LoginPreferences.getChannelUserName(context);
    }

    public static long getChannelUserIdValue(Context context) {
        return LoginPreferences.getChannelUserId(context);
    }

    public static Map<String, String> getAuthHeaders() {
        // Null when not logged in; the token is read from preferences on each call rather than
        // from LoginHelper.cachedToken, and the agent values stay null until setAgentInfo has run.
        if (isLoggedIn()) {
            Map<String,String> headers = new HashMap<>();
            headers.put("Self-Agent", selfAgent);
            headers.put("Custom-UA", customUa);
            headers.put("token", LoginPreferences.getToken(ZeusSDK.getInstance().getContext()));
            return headers;
        }
        return null;
    }

    public static String getThirdToken(Context context) {
        return LoginHelper.getToken(context);
    }

    public static long getUserId(Context context) {
        return LoginPreferences.getUserId(context);
    }

    public static String getUserName(Context context) {
        return LoginPreferences.getUserName(context);
    }

    public static void auth(boolean autoLogin, Callback<UserInfo> callback) {
        LogUtils.d(TAG, "[auth] " + autoLogin);
        // A new callback replaces any pending one, even while a login is running; the replaced
        // callback gets no answer, and the new one receives the result of the login already under
        // way.
        if (callback != null) {
            authCallback = callback;
        }
        if (loggingIn) {
            return;
        }

        LoginEventInfo eventInfo = new LoginEventInfo();
        eventInfo.setUserId("");
        eventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN);
        ChannelUserAnalytics.analytics(eventInfo);

        ZeusSDK.getInstance().post(new AnalyticsFlushTask());

        if (ZeusSDK.getInstance().isOfflineGame() && !supportsUserAuth()) {
            startAutoLogin();
        } else {
            // Set here for the channel path only; the auto path sets it inside startAutoLogin.
            loggingIn = true;
            LogUtils.d(TAG, "[start channel login] ");
            UserManager.getInstance().login(new ChannelLoginCallback(autoLogin));
        }
    }

    public static void reauthenticate() {
        if (ZeusSDK.getInstance().isOfflineGame()) {
            // Passes no callback, so a callback already stored by an earlier auth is kept and
            // receives this login's result.
            auth(false, null);
        }
    }

    static void startThirdLogin(String channelUserId, String channelUserName, String channelExtraInfo) {
        LogUtils.d(TAG, "[start third login] ");
        LoginHelper.thirdLogin(ZeusSDK.getInstance().getContext(), channelUserId, channelUserName, channelExtraInfo, new ThirdLoginCallback());
    }

    public static void startAutoLogin() {
        // Does nothing for online games, leaving loggingIn and authCallback untouched.
        if (ZeusSDK.getInstance().isOfflineGame()) {
            LogUtils.d(TAG, "[start auto login] ");
            loggingIn = true;
            LoginHelper.autoLogin(ZeusSDK.getInstance().getContext(), new AutoLoginCallback());
        }
    }

    public static boolean isLoggedIn() { return loggedIn; }

    public static boolean isThirdLogin() {
        return thirdLogin;
    }

    public static void setAgentInfo(String selfAgent, String customUa) {
        LoginManager.selfAgent = selfAgent;
        LoginManager.customUa = customUa;
    }

    public static boolean supportsUserAuth() {
        if (ZeusConfigLoader.isNoDevConfig()) {
            return false;
        }
        String channel = ZeusConfigLoader.getPayPlatform();
        // Besides the fixed list of platform names, the last term groups as
        // isSupportMethod("userAuth") && isExtraAuthEnabled() because && binds tighter than ||, so
        // both must hold.
        return "oppo".equals(channel)
                || "opposerving".equals(channel)
                || "huawei".equals(channel)
                || "vivo".equals(channel)
                || "vivoserving".equals(channel)
                || "vivoonline".equals(channel)
                || "xiaomi".equals(channel)
                || "samsung".equals(channel)
                || UserManager.getInstance().isSupportMethod("userAuth") && ZeusConfigLoader.isExtraAuthEnabled();
    }

    static void onAuthSucceeded() {
        // Starts app stats, reports device and launch stats, fetches the user portrait and fires
        // event 2, then shows the privacy policy, whose end continues in PrivacyPolicyCallback.
        AppStatsTracker.start();
        DeviceInfoReporter.reportDeviceInfo();
        LaunchStatsTracker.report();
        UserPortraitManager.fetchUserPortrait();
        ZeusEventManager.getInstance().onEvent(2, "auth success");
        PrivacyPolicyManager.showPrivacyPolicyWithEndListener(ZeusPlatform.getInstance().getActivity(), true, new PrivacyPolicyCallback());
    }
}
