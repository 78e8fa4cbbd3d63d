package com.zeus.core.http;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.utils.LogUtils;

/**
 * Requests to the Zeus server. Each URL comes from the entry list (ZeusHttp.getEntryUrl);
 * each reply goes through the adapter that unwraps the {success, message, data} envelope.
 */
public final class CashOutApi {
    public static final String TAG = "com.zeus.core.http.CashOutApi";

    private static String url(String entryName) {
        String url = ZeusHttp.getEntryUrl(entryName);
        LogUtils.d(TAG, "[entry] " + entryName + "=" + url);
        return url;
    }

    private static void postJson(String entryName, JSONObject body, RequestCallback callback) {
        ZeusHttp.post(url(entryName), body.toJSONString(), callback);
    }

    /**
     * Info handed over by the native layer (ZeusCore.uploadInfo).
     */
    public static void upload(String json) {
        ZeusHttp.post(url("upload_info"), json, new StatusMessageCallback(null));
    }

    public static void reportInfo(String json) {
        ZeusHttp.post(url("report_device_info"), json, new StatusMessageCallback(null));
    }

    public static void login(String body, Callback<LoginInfo> callback) {
        ZeusHttp.post(url("user_login"), body, new LoginCallback(callback));
    }

    public static void requestCashOut(String json, RequestCallback callback) {
        ZeusHttp.post(url("cash_out_submit"), json, new MessageCallback(callback));
    }

    public static void queryCashOutOrder(String orderId, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("cpBizNo", orderId);
        postJson("cash_out_order_query", body, new DataCallback(callback));
    }

    public static void queryCashOutHistory(RequestCallback callback) {
        ZeusHttp.post(url("cash_out_history_query"), new DataCallback(callback));
    }

    public static void requestRealNameCertification(String realName, String idCard, Callback<Integer> callback) {
        JSONObject body = new JSONObject();
        body.put("name", realName);
        body.put("idCard", idCard);
        postJson("real_name_check", body, new CertificationCallback(callback));
    }

    public static void loadUserPortrait(Callback<JSONObject> callback) {
        ZeusHttp.post(url("load_user_portrait"), new PortraitCallback(callback));
    }

    public static void loadNotificationMessages(RequestCallback callback) {
        ZeusHttp.post(url("load_notification_message"), new DataCallback(callback));
    }

    public static void requestUpdate(RequestCallback callback) {
        ZeusHttp.post(url("check_update"), new ParsedStringCallback(callback));
    }

    public static void requestOrder(String jsonBody, RequestCallback callback) {
        ZeusHttp.post(url("pay_order_create"), jsonBody, new DataCallback(callback));
    }

    public static void accountLogin(String jsonBody, RequestCallback callback) {
        ZeusHttp.post(url("account_login"), jsonBody, new DataCallback(callback));
    }

    public static void accountRegister(String jsonBody, RequestCallback callback) {
        ZeusHttp.post(url("account_register"), jsonBody, new DataCallback(callback));
    }

    public static void uploadPayOrderInfo(String json, RequestCallback callback) {
        ZeusHttp.post(url("pay_order_upload"), json, new PayOrderUploadCallback(callback));
    }

    public static void useCdKey(String cdKey, String openId, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("cdKey", cdKey);
        body.put("openId", openId);
        postJson("use_cd_key", body, new DataCallback(callback));
    }

    public static void requestGiftBagList(String token, String roleId, String serverId, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("roleId", roleId);
        body.put("serverId", serverId);
        postJson("load_gift_bag_list", body, new DataCallback(callback));
    }

    public static void confirmGiftBag(String magicNum, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("magicNum", magicNum);
        postJson("confirm_gift_bag", body, new StatusMessageCallback(callback));
    }
}
