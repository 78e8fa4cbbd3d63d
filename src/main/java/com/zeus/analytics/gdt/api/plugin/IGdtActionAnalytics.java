/*
 * Contract a GDT action analytics plugin implements on top of IZeusAnalytics, covering plain and
 * parameterised events, login results and purchases.
 */
package com.zeus.analytics.gdt.api.plugin;

import com.zeus.analytics.api.plugin.IZeusAnalytics;

import java.util.Map;

public interface IGdtActionAnalytics extends IZeusAnalytics {
    /**
     * Plugin type id, distinct from the UMeng (4) and Reyun (9) values.
     */
    int ANALYTICS_PLUGIN_TYPE = 8;

    void event(String eventName);

    void event(String eventName, Map<String, String> paramsMap);

    void onLogin(String accountId, boolean isSuccess);

    void onPurchase(String userId, String userName, String orderId, int productCategory, String productId, String productName, int productCount, boolean firstBuy);
}
