/*
 * Holds a parameter response: the message and success fields come from BaseData, and data carries
 * one Param with the app key, platform SDK name, ad channel, game id and the placement id for each
 * ad format. The classes only store and print values and check nothing, so any String a caller did
 * not set stays null, and getData returns null when no data object was set.
 */
package com.zeus.ads.api.entity;

public class AdParam extends BaseData {

    /**
     * Null until setData is called, so code reading ids must check it before calling Param
     * getters.
     */
    private Param data;

    public Param getData() {
        return data;
    }

    public void setData(Param data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints message, success and data; data is rendered by Param.toString, or as the word
        // null when unset.
        return "AdParam{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Flat holder of per-format placement ids; splash also carries a title and a description,
     * which no other format has here. Each field is set on its own, so a null bannerId says
     * nothing about videoId.
     */
    public static class Param {
        /**
         * Kept as a String, so no version parsing or comparison happens in this class.
         */
        private String platVersion;
        private String appKey;
        private String sdkName;//平台SDK
        private String adChannel;//广告后台渠道
        private String cpAppId;//游戏Id
        private String splashId;//开屏广告ID
        private String splashTitle;//开屏广告标题
        private String splashDesc;//开屏广告描述
        private String bannerId;//banner广告ID
        private String interstitialId;//插屏广告ID
        private String videoId;//激励视频广告ID
        private String nativeId;//原生广告ID
        private String interstitialVideoId;//插屏视频广告ID

        public String getAdChannel() {
            return adChannel;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getCpAppId() {
            return cpAppId;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public String getInterstitialVideoId() {
            return interstitialVideoId;
        }

        public String getNativeId() {
            return nativeId;
        }

        public String getPlatVersion() {
            return platVersion;
        }

        public String getSdkName() {
            return sdkName;
        }

        public String getSplashDesc() {
            return splashDesc;
        }

        public String getSplashId() {
            return splashId;
        }

        public String getSplashTitle() {
            return splashTitle;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setAdChannel(String adChannel) {
            this.adChannel = adChannel;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setCpAppId(String cpAppId) {
            this.cpAppId = cpAppId;
        }

        public void setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
        }

        public void setInterstitialVideoId(String interstitialVideoId) {
            this.interstitialVideoId = interstitialVideoId;
        }

        public void setNativeId(String nativeId) {
            this.nativeId = nativeId;
        }

        public void setPlatVersion(String platVersion) {
            this.platVersion = platVersion;
        }

        public void setSdkName(String sdkName) {
            this.sdkName = sdkName;
        }

        public void setSplashDesc(String splashDesc) {
            this.splashDesc = splashDesc;
        }

        public void setSplashId(String splashId) {
            this.splashId = splashId;
        }

        public void setSplashTitle(String splashTitle) {
            this.splashTitle = splashTitle;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public String toString() {
            // Lists all thirteen fields in declaration order with each value in quotes; a null
            // field prints as 'null' and an empty one as ''.
            return "Param{" +
                    "platVersion='" + platVersion + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", sdkName='" + sdkName + '\'' +
                    ", adChannel='" + adChannel + '\'' +
                    ", cpAppId='" + cpAppId + '\'' +
                    ", splashId='" + splashId + '\'' +
                    ", splashTitle='" + splashTitle + '\'' +
                    ", splashDesc='" + splashDesc + '\'' +
                    ", bannerId='" + bannerId + '\'' +
                    ", interstitialId='" + interstitialId + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", nativeId='" + nativeId + '\'' +
                    ", interstitialVideoId='" + interstitialVideoId + '\'' +
                    '}';
        }
    }
}
