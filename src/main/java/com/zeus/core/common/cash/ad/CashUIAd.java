/*
 * Contract for an ad that is shown inside a container the caller supplies, keyed by a string, and
 * closed on request.
 */
package com.zeus.core.common.cash.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 提现广告接口
 */
public interface CashUIAd {

    /**
     * 在指定容器中展示广告
     */
    void showAd(Activity activity,ViewGroup frameLayout, String key);

    void closeAd();

}
