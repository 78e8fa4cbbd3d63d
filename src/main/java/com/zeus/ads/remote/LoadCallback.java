/*
 * Typed result callback: onSuccess with the value, or onFailed with a code and message.
 */
package com.zeus.ads.remote;

public interface LoadCallback<T> {

    void onSuccess(T t);

    void onFailed(int code, String msg);
}
