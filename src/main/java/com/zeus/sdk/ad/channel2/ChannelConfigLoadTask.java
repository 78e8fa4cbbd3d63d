package com.zeus.sdk.ad.channel2;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;

/**
 * 在工作线程读取 ares_channel_config.properties(各渠道开屏的开关比例)
 */
class ChannelConfigLoadTask implements Runnable {

    @Override
    public void run() {
        AdChannelConfigLoader.configItems = AdChannelConfigLoader.loadChannelConfig(
                AresAdSdk.getInstance().getContext(), "ares_channel_config.properties");
        LogUtils.d(AdChannelConfigLoader.TAG, "[channel config] " + AdChannelConfigLoader.configItems);
    }
}
