/**
 * Stand-in for the vivo union SDK's account cache (not available): in-process.
 */
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.model.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public final class WebHelper {
    private static final Map<String, AccountInfo> CACHE = new HashMap<>();

    private WebHelper() {
    }

    public static synchronized AccountInfo getCachedAccountInfo(String key) {
        return CACHE.get(key);
    }

    public static synchronized void cacheAccountInfo(String key, AccountInfo info) {
        CACHE.put(key, info);
    }
}
