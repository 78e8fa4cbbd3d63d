/*
 * Holds the attribution fields reported for the install and converts them to and from a flat JSON
 * object whose keys match the field names, so the manager can cache them as a string and rebuild
 * them later. Parsing and serialising each catch JSON errors and return null instead of throwing.
 */
package com.zeus.analytics.adjust.api.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionInfo {

    public String trackerToken; //归因 tracker
    public String trackerName; //归因
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;

    /**
     *  jsonString->object
     */
    public static AttributionInfo fromJsonString(String jsonString) {
        // Null or empty input skips parsing and yields null, as does malformed JSON through the
        // catch below.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                AttributionInfo info = new AttributionInfo();
                JSONObject jsonObject = new JSONObject(jsonString);
                // Each key is optional, and an absent key leaves its field null, so
                // {"network":"x"} gives an object with only network set.
                if (jsonObject.has("trackerToken")) {
                    info.trackerToken = jsonObject.getString("trackerToken");
                }
                if (jsonObject.has("trackerName")) {
                    info.trackerName = jsonObject.getString("trackerName");
                }
                if (jsonObject.has("network")) {
                    info.network = jsonObject.getString("network");
                }
                if (jsonObject.has("campaign")) {
                    info.campaign = jsonObject.getString("campaign");
                }
                if (jsonObject.has("adgroup")) {
                    info.adgroup = jsonObject.getString("adgroup");
                }
                if (jsonObject.has("creative")) {
                    info.creative = jsonObject.getString("creative");
                }
                if (jsonObject.has("clickLabel")) {
                    info.clickLabel = jsonObject.getString("clickLabel");
                }
                if (jsonObject.has("adid")) {
                    info.adid = jsonObject.getString("adid");
                }

                // Reached only when the text parsed as a JSON object, even one with none of the
                // known keys.
                return info;
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     *  object->jsonString
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The org.json put removes a key whose value is null, so unset fields are absent from
            // the output and read back as null.
            jsonObject.put("trackerToken", trackerToken)
                    .put("trackerName", trackerName)
                    .put("network", network)
                    .put("campaign", campaign)
                    .put("adgroup", adgroup)
                    .put("creative", creative)
                    .put("clickLabel", clickLabel)
                    .put("adid", adid);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Debug form used in the manager's log lines, where null fields print as the text null
        // inside the quotes.
        return "AttributionInfo{" +
                "trackerToken='" + trackerToken + '\'' +
                ", trackerName='" + trackerName + '\'' +
                ", network='" + network + '\'' +
                ", campaign='" + campaign + '\'' +
                ", adgroup='" + adgroup + '\'' +
                ", creative='" + creative + '\'' +
                ", clickLabel='" + clickLabel + '\'' +
                ", adid='" + adid + '\'' +
                '}';
    }
}
