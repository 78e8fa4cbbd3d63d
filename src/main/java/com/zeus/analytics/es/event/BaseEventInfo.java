/*
 * Holds the fields every analytics event shares. They are package-visible so each subclass's
 * toJson and toString read them directly. Strings start empty, lv and timestamp start at 0, and
 * the API version starts at 2.2 until a setter changes it.
 */
package com.zeus.analytics.es.event;

public class BaseEventInfo {
    String eventName = "";
    long timestamp;
    String traceId = "";
    String configTag = "";
    int lv;
    String stage = "";
    String round = "";
    String network = "";
    String analyticsApiVersion = "2.2";

    public void setLv(int lv) {
        this.lv = lv;
    }

    /**
     * EsAnalyticsManager.fillBaseInfo stores whole seconds here, not milliseconds.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAnalyticsApiVersion(String analyticsApiVersion) {
        this.analyticsApiVersion = analyticsApiVersion;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
