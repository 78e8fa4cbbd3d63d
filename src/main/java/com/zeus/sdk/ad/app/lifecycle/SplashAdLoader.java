package com.zeus.sdk.ad.app.lifecycle;

import android.content.Context;

import com.zeus.ads.worker.ThreadManager;
import com.zeus.sdk.ad.channel2.AdChannelConfigLoader;

/**
 * 开屏的渠道配置(ares_channel_config.properties)在广告工作线程上加载
 */
public class SplashAdLoader {

    private final Context context;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    public void start() {
        ThreadManager.getInstance().init();
        AdChannelConfigLoader.loadChannelConfigAsync();
    }

    public void stop() {
        ThreadManager.getInstance().stop();
    }
}
