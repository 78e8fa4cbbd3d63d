package com.zeus.user.login.account;

import com.zeus.core.utils.LogUtils;

public class AccountManager {
    private static final String TAG = "com.zeus.user.a.a.a";

    public static void init() {
        LogUtils.d(TAG, "[AccountManager int] ");
    }
}
