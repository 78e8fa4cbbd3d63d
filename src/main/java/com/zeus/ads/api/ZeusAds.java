package com.zeus.ads.api;

import com.zeus.core.ZeusSDK;

/**
 * 广告模块对外信息
 */
public class ZeusAds {

    private static ZeusAds instance;
    private static final Object lock = new Object();

    private ZeusAds() {
    }

    public static ZeusAds getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ZeusAds();
                }
            }
        }
        return instance;
    }

    /**
     * 用户累计付费金额（元），与远程配置 show_ad_pay 比较
     */
    public float getPayAmount() {
        return ZeusSDK.getInstance().getPayAmount() / 100f;
    }
}
