package com.zeus.user.api.entity;

/**
 * 游戏推荐参数（由渠道插件解释，当前无字段）
 */
public class RecommendParams {
}
