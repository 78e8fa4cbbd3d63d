package com.zeus.core.api.base;

/**
 * 退出游戏时展示广告的监听，返回 true 表示已展示退出广告
 */
public interface OnShowExitAdListener {
    boolean onShowExitAd();
}
