package com.zeus.ads.channel;

import com.zeus.core.ZeusSDK;

public class ChannelUtil {
    /**
     * 从 ZeusSDK 获取渠道信息
     *
     * @return 返回渠道信息
     */
    public static String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }
}
