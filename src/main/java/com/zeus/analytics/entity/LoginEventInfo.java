package com.zeus.analytics.entity;

/**
 * 登录事件
 */
public class LoginEventInfo {

    String userId;
    LoginEvent loginEvent;
    /**
     * 失败时的详细信息
     */
    String detail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LoginEvent getLoginEvent() {
        return loginEvent;
    }

    public void setLoginEvent(LoginEvent loginEvent) {
        this.loginEvent = loginEvent;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public enum LoginEvent {
        LOGIN,
        LOGIN_CHANNEL_SUCCESS,
        LOGIN_CHANNEL_FAILED,
        LOGIN_SUCCESS,
        LOGIN_FAILED,
        LOGOUT
    }
}
