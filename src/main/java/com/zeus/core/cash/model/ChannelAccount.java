package com.zeus.core.cash.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Channel account part of a login result.
 */
public class ChannelAccount {

    private Long channelUserId;
    private String channelUserName;
    private String token;

    static ChannelAccount fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelAccount account = new ChannelAccount();
        account.channelUserId = json.getLong("channelUserId");
        account.channelUserName = json.getString("channelUserName");
        account.token = json.getString("token");
        return account;
    }

    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        json.put("channelUserId", channelUserId);
        json.put("channelUserName", channelUserName);
        json.put("token", token);
        return json;
    }

    public Long getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(Long channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public Long getId() {
        return channelUserId;
    }

    public String getToken() {
        return token;
    }
}
