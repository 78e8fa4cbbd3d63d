package com.zeus.core.internal.http.entry;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务入口配置：{name, version, url}
 */
public class EntryConfig {
    private String name;
    private String version;
    private String url;

    /**
     * @return 解析结果，name/version/url 任一为空时返回 null
     */
    public static EntryConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        EntryConfig config = new EntryConfig();
        config.name = json.getString("name");
        config.version = json.getString("version");
        config.url = json.getString("url");
        if (TextUtils.isEmpty(config.name) || TextUtils.isEmpty(config.version) || TextUtils.isEmpty(config.url)) {
            return null;
        }
        return config;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
