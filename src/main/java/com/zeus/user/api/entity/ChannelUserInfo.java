/*
 * Carries a user's identity within an access channel: the channel name, the user's id and name
 * there, and extra channel data as one string. Every field is a mutable String with unchecked
 * accessors, so any may be null.
 */
package com.zeus.user.api.entity;

/**
 * 接入渠道用户信息
 */
public class ChannelUserInfo {

    /**
     * 渠道名称
     */
    private String channelName;
    /**
     * 渠道用户id
     */
    private String channelUserId;
    /**
     * 渠道用户名称
     */
    private String channelUserName;
    /**
     * 包含的渠道额外信息
     */
    private String channelExtraInfo;

    public String getChannelExtraInfo() {
        return channelExtraInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    /**
     * The extra info is stored and returned as given; nothing here parses or checks its format.
     */
    public void setChannelExtraInfo(String channelExtraInfo) {
        this.channelExtraInfo = channelExtraInfo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, so an unset name prints as
        // channelName='null'.
        return "ChannelUserInfo{" +
                "channelName='" + channelName + '\'' +
                ", channelUserId='" + channelUserId + '\'' +
                ", channelUserName='" + channelUserName + '\'' +
                ", channelExtraInfo='" + channelExtraInfo + '\'' +
                '}';
    }
}
