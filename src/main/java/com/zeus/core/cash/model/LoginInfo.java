package com.zeus.core.cash.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Login result returned by the server ("data" of the login response), also cached as JSON.
 */
public class LoginInfo {

    private Long userId;
    private String userName;
    private String nickName;
    private String token;
    private ChannelAccount channelAccount;

    public static LoginInfo parse(JSONObject json) {
        return fromJson(json);
    }

    public static LoginInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.userId = json.getLong("userId");
        info.userName = json.getString("userName");
        info.nickName = json.getString("nickName");
        info.token = json.getString("token");
        info.channelAccount = ChannelAccount.fromJson(json.getJSONObject("channelAccount"));
        return info;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("userName", userName);
        json.put("nickName", nickName);
        json.put("token", token);
        if (channelAccount != null) {
            json.put("channelAccount", channelAccount.toJsonObject());
        }
        return json.toJSONString();
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public ChannelAccount getChannelAccount() {
        return channelAccount;
    }

    public ChannelAccount getAccount() {
        return channelAccount;
    }
}
