package com.zeus.sdk.ad.base;

/**
 * 广告平台。
 * value 与 ares_ad_config.properties 的 adChannel、ares_channel_config.properties 的 adplatform、
 * 服务端的 adplat/adChannel 以及缓存键 ad_param_&lt;value&gt; 一致。
 */
public enum AdChannel {
    NONE("none"),
    TT_AD("tt"),
    GDT_AD("gdt"),
    OPPO_AD("oppo"),
    VIVO_AD("vivo"),
    SHENQI_AD("shenqi"),
    XIAOMI_AD("xiaomi"),
    M4399_AD("m4399"),
    UC_AD("uc"),
    YUMI_AD("yumi"),
    LEDOU_AD("ledou"),
    HUAWEI_AD("huawei"),
    MEIZU_AD("meizu"),
    TOPON_AD("topon"),
    YOUDAO_AD("youdao"),
    HERMES_AD("hermes"),
    M233_AD("m233"),
    TTM_AD("ttm");

    private final String value;

    AdChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
