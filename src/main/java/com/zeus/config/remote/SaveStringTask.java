/*
 * Runnable that writes one key-value pair to ZeusCache when run, letting RemoteConfigCache hand
 * the write to ZeusSDK.post.
 */
package com.zeus.config.remote;

import com.zeus.core.cache.ZeusCache;

final class SaveStringTask implements Runnable {
    final String key;
    final String value;

    SaveStringTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        ZeusCache.getInstance().saveString(key, value);
    }
}
