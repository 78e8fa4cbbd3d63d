/*
 * Decides per ad platform whether the running app's channel is enabled and, if it is, rolls a
 * percentage chance against the platform's configured ratio. shouldUsePlatform scans the static
 * platformConfigs list for the first entry whose platform string equals the platform's value. It
 * then compares that entry's channel field, a single value or a comma-separated list, with
 * ChannelUtil.getChannelName2(), and returns false when the list or the platform is null.
 */
package com.zeus.ads.config;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.channel.ChannelUtil;

import java.util.List;
import java.util.Random;

/**
 * 广告平台检查器
 */
public class AdPlatformChecker {

    private static List<PlatformConfig> platformConfigs;

    public static boolean shouldUsePlatform(AdPlatform adPlatform) {

        if (platformConfigs != null && adPlatform != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (adPlatform.getValue().equals(platformConfig.platform)) {
                    // 只判断第一个匹配该平台的配置
                    String channel = platformConfig.channel;
                    // The ratio is a percentage: with value 30, nextInt(100) yields 0..99, so 30
                    // of the 100 outcomes pass; 0 never passes and 100 or more always passes.
                    int ratio = platformConfig.value;
                    String appChannel = ChannelUtil.getChannelName2();
                    if (channel.contains(",")) {
                        // 如果配置包含了多个渠道号，逐个判断
                        String[] channelArr = channel.split(",");
                        if (channelArr.length > 0) {
                            for (String item : channelArr) {
                                if (item.trim().equals(appChannel)) {
                                    return (new Random().nextInt(100) < ratio);
                                }
                            }
                        }
                    } else {
                        // 如果只配置了一个渠道，判断是否相等
                        if (channel.equals(appChannel) && (new Random().nextInt(100) < ratio)) {
                            return true;
                        }
                    }
                    // Reached when the first matching config names other channels, so later
                    // configs for the same platform are never consulted.
                    return false;
                }
            }
        }
        return false;
    }

    static class PlatformConfig {
        String platform;
        String channel;
        int value;

        @Override
        public String toString() {
            return "Config{" +
                    "adplatform='" + platform + '\'' +
                    ", channel='" + channel + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
