package com.zeus.sdk.ad.channel;

/**
 * 广告来源策略: PROFITABILITY 渠道广告, NON_PROFITABILITY 自有(天启)广告
 */
public enum AdStrategy {
    PROFITABILITY,
    NON_PROFITABILITY
}
