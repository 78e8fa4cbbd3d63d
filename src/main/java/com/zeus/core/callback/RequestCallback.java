package com.zeus.core.callback;

/**
 * 网络请求回调，成功时返回响应文本
 */
public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
