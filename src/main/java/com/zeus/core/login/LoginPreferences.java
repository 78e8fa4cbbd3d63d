/*
 * Stores login request data and login results in the private "user_pref" preferences and keeps the
 * latest login result in memory. Auto logins use the default keys and third logins use the third
 * keys, while both share one token key. User id, user name and the channel user's id and name are
 * derived lazily from the in-memory result and cached. clearCachedUser resets those caches
 * whenever a new result is saved, so the next getter reads them from the new result. Until a
 * save-result method has run in this process, those getters return zero, null or empty values.
 */
package com.zeus.core.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.cash.model.UserCashInfo;
import com.zeus.core.utils.LogUtils;

public class LoginPreferences {

    private final static String TAG = "com.zeus.core.b.b.a";

    /**
     * Set only by saveDefaultLoginResult and saveThirdLoginResult; nothing here reads it back from
     * preferences.
     */
    private static LoginInfo loginInfo = null;

    private static UserCashInfo loginData = null;

    private static long userId = 0;

    private static String userName = null;

    private static long channelUserId = 0;

    private static String channelUserName = "";

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void clearLoginCache(Context context) {
        // Blanks both default keys rather than removing them; the readers treat an empty string as
        // missing, so the next auto login builds fresh data. The third-login keys and the token
        // stay as they are.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            preferences.edit().putString("user_default_login_result", "")
                    .putString("login_data_default", "").apply();
        }
    }

    public static void saveDefaultLoginData(Context context, UserCashInfo loginData) {
        LoginPreferences.loginData = loginData;
        if (context != null) {
            // A null JSON writes nothing, so the previously stored default data remains.
            String saveData = loginData.toJson();
            if (saveData != null) {
                SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                preferences.edit().putString("login_data_default", saveData).apply();
            }
        }
    }

    public static void saveDefaultLoginResult(Context context, LoginInfo loginInfo) {
        if (context != null && loginInfo != null) {
            // save token
            saveToken(context, loginInfo.getToken());
            // save user login model
            LoginPreferences.loginInfo = loginInfo;
            clearCachedUser();
            String saveData = loginInfo.toJson();
            if (!TextUtils.isEmpty(saveData)) {
                SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                preferences.edit().putString("user_default_login_result", saveData).apply();
            }
        }
    }

    /** What was read from the previous login result is read again from the new one. */
    private static void clearCachedUser() {
        userId = 0;
        userName = null;
        channelUserId = 0;
        channelUserName = "";
    }

    public static void saveToken(Context context, String token) {
        // An empty token is ignored, so a result without a token never erases the stored one.
        if (context != null && !TextUtils.isEmpty(token)) {
            SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            preferences.edit().putString("token", token).apply();
        }
    }

    public static long getChannelUserId(Context context) {
        // An id of zero or below counts as not loaded and is derived again from loginInfo; a null
        // channel id gives 0, e.g. 12345 is cached on the first call, while null stays 0 and is
        // derived again on the next call.
        if (channelUserId <= 0 && loginInfo != null) {
            if (loginInfo.getChannelAccount() != null) {
                channelUserId = loginInfo.getChannelAccount().getChannelUserId() != null ? loginInfo.getChannelAccount().getChannelUserId() : 0;
            }
        }
        return channelUserId;
    }

    public static void saveThirdLoginData(Context context, UserCashInfo loginData) {
        LoginPreferences.loginData = loginData;
        if (context != null) {
            String string = loginData.toJson();
            if (string != null) {
                SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                preferences.edit().putString("login_data_third", string).apply();
            }
        }
    }

    public static void saveThirdLoginResult(Context context, LoginInfo loginInfo) {
        if (context != null && loginInfo != null) {
            // save token
            saveToken(context, loginInfo.getToken());
            // save user login model
            LoginPreferences.loginInfo = loginInfo;
            clearCachedUser();
            String saveData = loginInfo.toJson();
            if (!TextUtils.isEmpty(saveData)) {
                SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                preferences.edit().putString("user_third_login_result", saveData).apply();
            }
        }
    }

    public static UserCashInfo getDefaultLoginData(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            String string = preferences.getString("login_data_default", "");
            if (!TextUtils.isEmpty(string)) {
                try {
                    // Any parse failure is printed and treated like no data, returning null.
                    JSONObject jsonObject = JSON.parseObject(string);
                    return UserCashInfo.fromJson(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getChannelUserName(Context context) {
        // An empty cached name is derived again from the channel account on each call; a null name
        // there is stored as "".
        if (TextUtils.isEmpty(channelUserName) &&
                loginInfo != null && loginInfo.getChannelAccount() != null) {
            channelUserName = loginInfo.getChannelAccount().getChannelUserName() != null ? loginInfo.getChannelAccount().getChannelUserName() : "";
        }
        return channelUserName;
    }

    public static LoginInfo getThirdLoginResult(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            String string = preferences.getString("user_third_login_result", "");
            LogUtils.d(TAG, "[saved's third login user] " + string);
            if (!TextUtils.isEmpty(string)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(string);
                    return LoginInfo.fromJson(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getToken(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Returns "" when no token is stored or the context is null.
            return preferences.getString("token", "");
        }
        return "";
    }

    public static long getUserId(Context context) {
        if (userId <= 0 && loginInfo != null) {
            // Same lazy rule as the channel id: 0 or below means not loaded, and a null server id
            // yields 0.
            userId = loginInfo.getUserId() != null ? loginInfo.getUserId() : 0;
        }
        return userId;
    }

    public static String getUserName(Context context) {
        if (TextUtils.isEmpty(userName) && loginInfo != null) {
            // Falls back to the nickname when the user name is empty, e.g. user name "" and
            // nickname "Player1" give "Player1".
            userName = TextUtils.isEmpty(loginInfo.getUserName()) ? loginInfo.getNickName() : loginInfo.getUserName();
        }
        return userName;
    }

}
