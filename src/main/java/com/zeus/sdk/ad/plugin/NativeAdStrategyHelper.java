package com.zeus.sdk.ad.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.entity.NativeAdStrategyInfo;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 原生广告策略: 原生/普通广告的比例及原生广告关闭按钮的样式。
 * 远程配置 native_ad_strategy 为 JSON 对象, 键为 AdType 名称(如 NATIVE_BANNER), 值为 NativeAdStrategyInfo:
 * r 使用原生的比例(%), cbp 关闭按钮位置比例 {h,lt,rt,olt,ort}, cbd 关闭按钮延时 {r 比例(%), d 秒},
 * cbc 点击关闭按钮即点击广告的比例(%), scb 特殊关闭按钮的比例(%)。
 */
public class NativeAdStrategyHelper {

    private static final String TAG = NativeAdStrategyHelper.class.getName();
    private static final String KEY_NATIVE_AD_STRATEGY = "native_ad_strategy";

    private static final Random random = new Random();
    private static String strategyJson;
    private static Map<String, NativeAdStrategyInfo> strategies = new HashMap<>();

    public static void init() {
        loadStrategies();
    }

    /**
     * 远程配置可能晚于初始化到达, 每次读取时如配置有变化则重新解析
     */
    private static synchronized Map<String, NativeAdStrategyInfo> loadStrategies() {
        String json = ZeusConfig.getInstance().getString(KEY_NATIVE_AD_STRATEGY);
        if (TextUtils.equals(json, strategyJson)) {
            return strategies;
        }
        strategyJson = json;
        Map<String, NativeAdStrategyInfo> parsed = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = JSON.parseObject(json);
                for (String key : object.keySet()) {
                    NativeAdStrategyInfo info = object.getObject(key, NativeAdStrategyInfo.class);
                    if (info != null) {
                        parsed.put(key, info);
                    }
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "[parse native ad strategy failed] " + json);
            }
        }
        LogUtils.d(TAG, "[native ad strategy] " + parsed);
        strategies = parsed;
        return strategies;
    }

    private static NativeAdStrategyInfo getStrategy(AdType adType) {
        if (adType == null) {
            return null;
        }
        return loadStrategies().get(adType.name());
    }

    private static boolean hit(int percent) {
        return percent > 0 && random.nextInt(100) < percent;
    }

    /**
     * 是否使用原生广告
     */
    public static boolean useNative(AdType adType) {
        NativeAdStrategyInfo info = getStrategy(adType);
        return info != null && hit(info.getR());
    }

    /**
     * 点击关闭按钮是否算点击广告
     */
    public static boolean isCloseBtnClick(AdType adType) {
        NativeAdStrategyInfo info = getStrategy(adType);
        return info != null && hit(info.getCbc());
    }

    /**
     * 关闭按钮位置: -1 不显示, 0 外部右侧, 1 右侧, 2 左侧
     */
    public static int getCloseBtnPosition(AdType adType) {
        NativeAdStrategyInfo info = getStrategy(adType);
        if (info == null || info.getCbp() == null) {
            return 1;
        }
        NativeAdStrategyInfo.CloseBtnPosition cbp = info.getCbp();
        int[] weights = {cbp.getH(), cbp.getLt(), cbp.getOlt(), cbp.getRt(), cbp.getOrt()};
        int[] positions = {-1, 2, 2, 1, 0};
        int sum = 0;
        for (int weight : weights) {
            sum += Math.max(weight, 0);
        }
        if (sum <= 0) {
            return 1;
        }
        int value = random.nextInt(sum);
        for (int i = 0; i < weights.length; i++) {
            int weight = Math.max(weights[i], 0);
            if (value < weight) {
                return positions[i];
            }
            value -= weight;
        }
        return 1;
    }

    /**
     * 关闭按钮延时显示的秒数
     */
    public static int getCloseBtnDelayed(AdType adType) {
        NativeAdStrategyInfo info = getStrategy(adType);
        if (info == null || info.getCbd() == null) {
            return 0;
        }
        return hit(info.getCbd().getR()) ? Math.max(info.getCbd().getD(), 0) : 0;
    }

    /**
     * 是否使用特殊形状的关闭按钮
     */
    public static boolean isSpecialCloseBtn(AdType adType) {
        NativeAdStrategyInfo info = getStrategy(adType);
        return info != null && hit(info.getScb());
    }
}
