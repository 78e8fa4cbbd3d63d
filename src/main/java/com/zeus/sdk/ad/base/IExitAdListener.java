package com.zeus.sdk.ad.base;

/**
 * 退出广告回调
 */
public interface IExitAdListener {

    void onExit();
}
