/*
 * Describes a login event that also carries a package name. toJson writes the BaseEventInfo fields
 * plus a package key, and toString prints them for logs.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPackageEventInfo extends BaseEventInfo {

    /**
     * Starts null, so the package key is absent from toJson's output until setPackageName is given
     * a value.
     */
    private String packageName;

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
            jsonObject.put("package", this.packageName);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            // Prints the stack trace and returns null instead of a partial object.
            return null;
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // The log label reads LoginEventInfo, so search logs under that name.
        return "LoginEventInfo{" +
                "network='" + network + '\'' +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
