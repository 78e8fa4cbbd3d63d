/*
 * Gives each IAliyunAnalytics callback an empty body, so a subclass overrides only the hooks it
 * needs; it stays abstract because getAnalyticsChannel from IZeusAnalytics is left for the
 * subclass to supply.
 */
package com.zeus.analytics.aliyun.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.List;
import java.util.Map;

/**
 * 阿里云数据分析插件的空实现.
 *
 * <p>使用方可以继承该类，然后重写对应的方法.</p>
 *
 */
public abstract class AliyunAnalyticsAdapter implements IAliyunAnalytics {

    @Override
    public void init(Context context, AnalyticsParams params) {

    }


    @Override
    public void destroy() {

    }

    @Override
    public void event(Map<String, String> eventParams, String params) {

    }

    @Override
    public void event(List<Map<String, String>> eventParams, String params) {

    }

}
