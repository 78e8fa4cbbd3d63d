package com.zeus.analytics.entity;

/**
 * 广告事件
 */
public class AdEvent {

    /**
     * 广告平台
     */
    String adPlatform;
    /**
     * 广告类型: video, rewardVideo, splash, banner, nativeBanner, native, interstitial ...
     */
    String adType;
    /**
     * 广告事件
     */
    AdEventType adEvent;
    /**
     * 广告位id
     */
    String posId;
    /**
     * 广告场景
     */
    String scene;
    String target;
    String detail;
    /**
     * 关闭按钮位置
     */
    AdCloseBtnPos closeBtnPos;
    /**
     * 关闭按钮延时
     */
    int closeBtnDelayed;
    boolean closeBtnClick;
    boolean specialCloseBtn;
    boolean fullScreenClick;
    /**
     * 实际展示的广告平台 / 广告源id / 广告位id (聚合广告时)
     */
    String extraAdPlat;
    String extraAdSourceId;
    String extraAdPosId;

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public AdEventType getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(AdEventType adEvent) {
        this.adEvent = adEvent;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public AdCloseBtnPos getCloseBtnPos() {
        return closeBtnPos;
    }

    public void setCloseBtnPos(AdCloseBtnPos closeBtnPos) {
        this.closeBtnPos = closeBtnPos;
    }

    public int getCloseBtnDelayed() {
        return closeBtnDelayed;
    }

    public void setCloseBtnDelayed(int closeBtnDelayed) {
        this.closeBtnDelayed = closeBtnDelayed;
    }

    public boolean isCloseBtnClick() {
        return closeBtnClick;
    }

    public void setCloseBtnClick(boolean closeBtnClick) {
        this.closeBtnClick = closeBtnClick;
    }

    public boolean isSpecialCloseBtn() {
        return specialCloseBtn;
    }

    public void setSpecialCloseBtn(boolean specialCloseBtn) {
        this.specialCloseBtn = specialCloseBtn;
    }

    public boolean isFullScreenClick() {
        return fullScreenClick;
    }

    public void setFullScreenClick(boolean fullScreenClick) {
        this.fullScreenClick = fullScreenClick;
    }

    public String getExtraAdPlat() {
        return extraAdPlat;
    }

    public void setExtraAdPlat(String extraAdPlat) {
        this.extraAdPlat = extraAdPlat;
    }

    public String getExtraAdSourceId() {
        return extraAdSourceId;
    }

    public void setExtraAdSourceId(String extraAdSourceId) {
        this.extraAdSourceId = extraAdSourceId;
    }

    public String getExtraAdPosId() {
        return extraAdPosId;
    }

    public void setExtraAdPosId(String extraAdPosId) {
        this.extraAdPosId = extraAdPosId;
    }

    @Override
    public String toString() {
        return "AdEvent{" +
                "adPlatform='" + adPlatform + '\'' +
                ", adType='" + adType + '\'' +
                ", adEvent=" + adEvent +
                ", posId='" + posId + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }

    public enum AdEventType {
        /**
         * 向渠道请求广告
         */
        CHANNEL_REQUEST,
        /**
         * 渠道返回广告
         */
        CHANNEL_RETURN,
        /**
         * 渠道返回广告失败
         */
        CHANNEL_RETURN_FAILED,
        /**
         * 广告展示
         */
        SHOW,
        /**
         * 广告点击
         */
        CLICK,
        /**
         * 广告完成(获得奖励)
         */
        SUCCESS
    }

    /**
     * 关闭按钮位置, same keys as NativeAdStrategyInfo.CloseBtnPosition.
     */
    public enum AdCloseBtnPos {
        /**
         * 隐藏
         */
        HIDE("h"),
        /**
         * 左上角
         */
        LEFT_TOP("lt"),
        /**
         * 右上角
         */
        RIGHT_TOP("rt"),
        /**
         * 外部左上角
         */
        OUT_LEFT_TOP("olt"),
        /**
         * 外部右上角
         */
        OUT_RIGHT_TOP("ort");

        String pos;

        AdCloseBtnPos(String pos) {
            this.pos = pos;
        }

        public String getValue() {
            return pos;
        }
    }
}
