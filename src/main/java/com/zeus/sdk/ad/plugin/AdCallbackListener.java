package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

/**
 * 广告模块内部回调(各广告类型的管理类用它切换渠道)
 */
public interface AdCallbackListener {

    void onAdCallback(AdChannel adChannel, AdType adType, AdCallbackType callbackType, String eventType, boolean isReward);
}
