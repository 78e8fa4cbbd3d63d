package com.zeus.core.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
