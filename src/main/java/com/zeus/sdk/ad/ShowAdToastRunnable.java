/*
 * Shows a short toast from the application context confirming the show-ad call succeeded, naming
 * the ad type and the placement id given at construction. A null placeId shows as the text null.
 */
package com.zeus.sdk.ad;

import android.widget.Toast;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * 提示展示广告接口已调用
 */
class ShowAdToastRunnable implements Runnable {
    final AresAdSdk sdk;
    final AdType adType;
    final String placeId;

    ShowAdToastRunnable(AresAdSdk sdk, AdType adType, String placeId) {
        this.sdk = sdk;
        this.adType = adType;
        this.placeId = placeId;
    }

    @Override
    public void run() {
        Toast.makeText(PluginTools.getApplication()
                , "展示广告接口调用成功,具体逻辑需要经过渠道打包后才有效果."
                        + "广告类型:" + adType + " ,埋点id:" + placeId, Toast.LENGTH_SHORT)
                .show();
    }
}
