package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

/**
 * 渠道广告统计信息
 */
public class AdAnalyticsInfo {

    public AdChannel adChannel;
    public AdCallbackType callbackType;
    public AdType adType;
    public String eventType;
    public boolean isReward;
    public String posId;
    public ExtraInfo extraInfo;

    @Override
    public String toString() {
        return "AdAnalyticsInfo{" +
                "adChannel=" + adChannel +
                ", callbackType=" + callbackType +
                ", adType=" + adType +
                ", eventType='" + eventType + '\'' +
                ", isReward=" + isReward +
                ", posId='" + posId + '\'' +
                '}';
    }

    /**
     * 原生广告关闭按钮的策略
     */
    public static class ExtraInfo {
        /**
         * -1 不显示, 2 左侧, 其它 右侧
         */
        public int closeBtnPos;
        public boolean closeBtnClick;
        public int closeBtnDelayed;
        public boolean specialCloseBtn;
    }
}
