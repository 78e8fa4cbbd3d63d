package com.zeus.sdk.ad.app.lifecycle;

import android.content.Context;

import com.zeus.sdk.ad.channel2.AdChannelConfigLoader;

/**
 * 加载开屏的渠道配置(ares_channel_config.properties), 在广告工作线程上读取。
 * 工作线程(com.zeus.ads.worker.ThreadManager)由 com.zeus.ads.Impl 启动和停止。
 */
public class SplashAdLoader {

    private final Context context;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    public void start() {
        AdChannelConfigLoader.loadChannelConfigAsync();
    }

    public void stop() {
        // 配置只读一次, 没有需要释放的资源; 工作线程归 com.zeus.ads.Impl 管理
    }
}
