/*
 * Describes one ad event: the BaseEventInfo fields plus ad placement, source, reward and
 * watch-count data. toJson serializes it into a flat JSONObject with short keys, and toString
 * prints every field for logs. Strings start empty and numbers start at 0, so unset fields still
 * appear in the JSON.
 */
package com.zeus.analytics.es.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventInfo extends BaseEventInfo {
    private String scene = "";
    private String adPlat = "";
    private String adSource = "";
    private String adSourceId = "";
    private String adType = "";
    private String adPosId = "";
    private String adShowPos = "";
    private String adCloseBtnPos = "";
    private String rewardProductId = "";
    private int rewardProductNum;
    private long adPlayDuration;
    private int totalPlayCount;
    private int todayPlayCount;

    /**
     * The shared fields go first under v, e, ts, tid, ctag, lv, stage, round and network, the same
     * keys the other event classes use. Several ad fields are renamed: adPosId is written as
     * ad_unit, adSourceId as ad_source_unit and adPlayDuration as watch_time. A field set to null
     * is left out, because JSONObject.put with a null value removes the key.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", this.analyticsApiVersion);
            jsonObject.put("e", this.eventName);
            jsonObject.put("ts", this.timestamp);
            jsonObject.put("tid", this.traceId);
            jsonObject.put("ctag", this.configTag);
            jsonObject.put("lv", this.lv);
            jsonObject.put("stage", this.stage);
            jsonObject.put("round", this.round);
            jsonObject.put("network", this.network);
            jsonObject.put("scene", this.scene);
            jsonObject.put("plat", this.adPlat);
            jsonObject.put("ad_source", this.adSource);
            jsonObject.put("ad_source_unit", this.adSourceId);
            jsonObject.put("type", this.adType);
            jsonObject.put("ad_unit", this.adPosId);
            jsonObject.put("show_pos", this.adShowPos);
            jsonObject.put("close_pos", this.adCloseBtnPos);
            jsonObject.put("product_id", this.rewardProductId);
            jsonObject.put("product_num", this.rewardProductNum);
            jsonObject.put("watch_time", this.adPlayDuration);
            jsonObject.put("lt_watch_count", this.totalPlayCount);
            jsonObject.put("today_watch_count", this.todayPlayCount);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setRewardProductNum(int rewardProductNum) {
        this.rewardProductNum = rewardProductNum;
    }

    public void setAdPlayDuration(long adPlayDuration) {
        this.adPlayDuration = adPlayDuration;
    }

    public void setTodayPlayCount(int todayPlayCount) {
        this.todayPlayCount = todayPlayCount;
    }

    public void setTotalPlayCount(int totalPlayCount) {
        this.totalPlayCount = totalPlayCount;
    }

    public void setAdCloseBtnPos(String adCloseBtnPos) {
        this.adCloseBtnPos = adCloseBtnPos;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setAdShowPos(String adShowPos) {
        this.adShowPos = adShowPos;
    }

    /**
     * Null or empty input is ignored, keeping the previous value (empty by default). The other
     * setters store whatever they get.
     */
    public void setAdSource(String adSource) {
        if (!TextUtils.isEmpty(adSource)) {
            this.adSource = adSource;
        }
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setRewardProductId(String rewardProductId) {
        this.rewardProductId = rewardProductId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "AdEventInfo{" +
                "scene='" + scene + '\'' +
                ", adPlat='" + adPlat + '\'' +
                ", adSource='" + adSource + '\'' +
                ", adSourceId='" + adSourceId + '\'' +
                ", adType='" + adType + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", adShowPos='" + adShowPos + '\'' +
                ", adCloseBtnPos='" + adCloseBtnPos + '\'' +
                ", rewardProductId='" + rewardProductId + '\'' +
                ", rewardProductNum=" + rewardProductNum +
                ", adPlayDuration=" + adPlayDuration +
                ", totalPlayCount=" + totalPlayCount +
                ", todayPlayCount=" + todayPlayCount +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                ", network='" + network + '\'' +
                ", analyticsApiVersion='" + analyticsApiVersion + '\'' +
                '}';
    }
}
