package com.zeus.core.impl.security;

import android.text.TextUtils;

import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.storage.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名：按 key 排序拼接为 k1=v1&k2=v2...（跳过 sign 与空值），末尾拼上 AppKey，取 MD5 十六进制串
 */
public class SignUtils {
    public static String sign(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append(ZeusConfigLoader.getAppKey());
        return HashUtils.digestString(sb.toString());
    }
}
