package com.zeus.ads.channel;

import com.zeus.core.ZeusSDK;

/**
 * Static helpers that read the channel from the ZeusSDK singleton.
 */
public class ChannelUtil {
    /**
     * 从 ZeusSDK 获取渠道信息
     *
     * @return 返回渠道信息
     */
    public static String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    /**
     * 与广告配置（ares_channel_config、服务端 load_ad_aggre）的 channel 值比较用的渠道名
     */
    public static String getChannelName2() {
        // Returns exactly what getChannelName does. Changing the name used for config matching
        // therefore only needs this method changed.
        return getChannelName();
    }
}
