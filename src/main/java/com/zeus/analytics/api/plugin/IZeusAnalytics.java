package com.zeus.analytics.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.AnalyticsChannel;
import com.zeus.analytics.api.entity.AnalyticsParams;

/**
 * 数据分析接口.
 *
 */
public interface IZeusAnalytics {

    /**
     * 初始化参数.
     *
     * @param context 上下文.
     * @param params  参数.
     */
    void init(Context context, AnalyticsParams params);


    /**
     * 销毁.
     */
    void destroy();

    /**
     * 获取统计渠道.
     *
     * @return 统计渠道
     */
    AnalyticsChannel getAnalyticsChannel();

}
