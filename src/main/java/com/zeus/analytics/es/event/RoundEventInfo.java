/*
 * Describes one round event: the BaseEventInfo fields plus scene, the current round id, clgCount
 * and a duration. toJson writes these under scene, curr_round, clg_count and duration, and
 * toString prints them for logs.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RoundEventInfo extends BaseEventInfo {
    private String scene = "";
    /**
     * Separate from the inherited round, which fillBaseInfo takes from the stored user record;
     * both are written, as curr_round and round.
     */
    private String currRound = "";
    private int clgCount;
    /**
     * Stored as given, with no unit conversion.
     */
    private long duration;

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
            jsonObject.put("curr_round", this.currRound);
            jsonObject.put("clg_count", this.clgCount);
            jsonObject.put("duration", this.duration);
            return jsonObject;
        } catch (JSONException e) {
            // Prints the stack trace and returns null on a JSONException.
            e.printStackTrace();
            return null;
        }
    }

    public void setClgCount(int clgCount) {
        this.clgCount = clgCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCurrRound(String currRound) {
        this.currRound = currRound;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        // The log text labels clgCount as totalRoundCount, while the JSON key is clg_count.
        return "RoundEventInfo{" +
                "scene='" + scene + '\'' +
                ", currRound='" + currRound + '\'' +
                ", totalRoundCount=" + clgCount +
                ", duration=" + duration +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                '}';
    }
}
