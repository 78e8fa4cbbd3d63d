package com.zeus.analytics.api;

/**
 * 统计渠道, one per analytics plug-in type.
 */
public enum AnalyticsChannel {
    UMENG,
    ALIYUN,
    ADJUST,
    GDT,
    REYUN,
    CSJ
}
