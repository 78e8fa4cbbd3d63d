/*
 * Describes one props change: the BaseEventInfo fields plus scene, props id, amount, counts before
 * and after, and reason. toJson writes them into one JSONObject; no toString is overridden, so
 * logs show the default Object text.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class PropsEventInfo extends BaseEventInfo {
    /**
     * Unlike most other event classes, these strings start null, so an unset scene, propsId or
     * reason is dropped from toJson's output.
     */
    private String scene;
    private String propsId;
    private int propsNum;
    private int beforeNum;
    /**
     * The three counts are stored as given; nothing here derives afterNum from beforeNum and
     * propsNum.
     */
    private int afterNum;
    private String reason;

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
            // Always written as an empty string; no field of this class feeds it.
            jsonObject.put("product_id", "");
            jsonObject.put("props_id", this.propsId);
            jsonObject.put("props_num", this.propsNum);
            jsonObject.put("before_num", this.beforeNum);
            jsonObject.put("after_num", this.afterNum);
            jsonObject.put("reason", this.reason);
            return jsonObject;
        } catch (JSONException e) {
            // Prints the stack trace and returns null on a JSONException.
            e.printStackTrace();
            return null;
        }
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

}
