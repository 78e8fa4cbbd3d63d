package com.zeus.ads.api.entity;

/**
 * 服务端应答的公共部分 {success, message}
 */
public class BaseData {

    protected String message;
    protected boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
