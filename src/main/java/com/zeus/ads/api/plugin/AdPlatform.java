package com.zeus.ads.api.plugin;

/**
 * 广告平台（与 com.zeus.sdk.ad.base.AdChannel 同名同值）。
 * getValue() 是 ares_ad_config 的 adChannel 键、服务端 adplat/adChannel 值和缓存键 "ad_param_" + value。
 */
public enum AdPlatform {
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

    AdPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
