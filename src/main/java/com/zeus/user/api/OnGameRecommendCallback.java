package com.zeus.user.api;

/**
 * 游戏推荐回调（渠道插件定义其结果，当前无渠道回调）
 */
public interface OnGameRecommendCallback {
}
