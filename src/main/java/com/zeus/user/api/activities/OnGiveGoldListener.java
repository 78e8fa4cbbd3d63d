package com.zeus.user.api.activities;

public interface OnGiveGoldListener {

    void onSuccess();

    void onFailed(int code, String message);
}
