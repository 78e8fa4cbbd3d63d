/**
 * Stand-in for the vivo union SDK's signed-in account (not available). The tree names it both
 * com.vivo.sdkplugin.model.AccountInfo and com.vivo.sdkplugin.account.AccountInfo; this one serves both.
 */
package com.vivo.sdkplugin.model;

public class AccountInfo {
    private String openId;
    private String userName;
    private String accessToken;
    private String nickName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "AccountInfo{openId='" + openId + "', userName='" + userName + "', nickName='" + nickName + "'}";
    }
}
