package com.zeus.user.api.entity;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String token;
    /** 用户id是否来自渠道账号（可信） **/
    private boolean dependableUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isDependableUserId() {
        return dependableUserId;
    }

    public void setDependableUserId(boolean dependableUserId) {
        this.dependableUserId = dependableUserId;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", dependableUserId=" + dependableUserId +
                '}';
    }
}
