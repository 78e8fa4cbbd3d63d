package com.zeus.core.internal.network;

import com.zeus.core.callback.Callback;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.http.CashOutApi;

/**
 * User account requests to the Zeus server.
 */
public class UserApi {

    /**
     * @param body     the encoded login request (UserCashInfo JSON)
     * @param callback receives the server's login result
     */
    public static void login(String body, Callback<LoginInfo> callback) {
        CashOutApi.login(body, callback);
    }
}
