/*
 * Shows a short toast from the application context saying the close-ad call succeeded, with adType
 * appended through string concatenation.
 */
package com.zeus.sdk.ad;

import android.widget.Toast;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * 提示关闭广告接口已调用
 */
class CloseAdToastRunnable implements Runnable {
    final AresAdSdk sdk;
    final AdType adType;

    CloseAdToastRunnable(AresAdSdk sdk, AdType adType) {
        this.sdk = sdk;
        this.adType = adType;
    }

    @Override
    public void run() {
        Toast.makeText(PluginTools.getApplication()
                , "关闭广告接口调用成功,具体逻辑需要经过渠道打包后才有效果.广告类型:" + adType
                , Toast.LENGTH_SHORT)
                .show();
    }
}
