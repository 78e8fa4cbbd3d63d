/*
 * Extends the IZeusAnalytics plugin contract with user registration, login, purchase and custom
 * event callbacks for a CSJ action analytics plugin.
 */
package com.zeus.analytics.csj.api.plugin;

import com.zeus.analytics.api.plugin.IZeusAnalytics;

import java.util.Map;

public interface ICsjActionAnalytics extends IZeusAnalytics {

    /**
     * Implicitly public static final, so every implementer and caller sees this same value.
     */
    int ANALYTICS_PLUGIN_TYPE = 100;

    /**
     * 注册
     */
    void onRegister(String userId, boolean success);

    /**
     * 登录
     */
    void onLogin(String userId, boolean success);

    /**
     * 支付
     */
    void onPurchase(String orderId, String productId, String productDetail, int price,
                    String currency, String payType, boolean result, int count);

    void onEvent(String eventName, Map<String, Object> param);
}
