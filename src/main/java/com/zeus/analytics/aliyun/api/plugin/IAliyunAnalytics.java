package com.zeus.analytics.aliyun.api.plugin;

import com.zeus.analytics.api.plugin.IZeusAnalytics;

import java.util.List;
import java.util.Map;

/**
 * 阿里云数据分析接口.
 *
 */
public interface IAliyunAnalytics extends IZeusAnalytics {

    /**
     * Implicitly public static final. In both event overloads below, params carries the event
     * name, not extra data.
     */
    int ANALYTICS_PLUGIN_TYPE = 6;

    /**
     * hashMap统计.
     *
     * @param eventParams 事件参数.
     * @param params      事件名称.
     */
    void event(Map<String, String> eventParams, String params);

    /**
     * hashMap 集合统计.
     *
     * @param eventParams 事件参数.
     * @param params      事件名称.
     */
    void event(List<Map<String, String>> eventParams, String params);

}
