/*
 * Gathers user, app and device identity and serializes it with toJson into one JSONObject with
 * prefixed keys: u_ for user, app_ for app, d_ for device and ry_ for the last two ids. It does
 * not extend BaseEventInfo, so it carries no event name, timestamp or level. Most strings start
 * empty and userSource starts as "0". userId, deviceId and the two ry_ values start null, and a
 * null value drops its key from the JSON.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfo {
    private String userId;
    private long userCreateTime;
    /**
     * Defaults to the string "0", not a number, so u_src is always a JSON string.
     */
    private String userSource = "0";
    private boolean isNewUser;
    private String appKey = "";
    private String appVersionName = "";
    private String channel = "";
    private String channelTag = "";
    private String androidId = "";
    private String imei = "";
    private String oaid = "";
    private String operator = "";
    private String manufacturer = "";
    private String model = "";
    private String os = "";
    /**
     * These three start null rather than empty, so their keys are absent from toJson's output
     * until they are set.
     */
    private String deviceId;
    private String reyunDeviceId;
    private String reyunAppKey;

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u_id", this.userId);
            jsonObject.put("u_rts", this.userCreateTime);
            jsonObject.put("u_src", this.userSource);
            // Stored as a boolean but written as the number 1 or 0, not as a JSON boolean.
            jsonObject.put("u_new", this.isNewUser ? 1 : 0);
            jsonObject.put("app_k", this.appKey);
            jsonObject.put("app_v", this.appVersionName);
            jsonObject.put("app_c", this.channel);
            jsonObject.put("app_c_tag", this.channelTag);
            jsonObject.put("d_id", this.deviceId);
            jsonObject.put("d_aid", this.androidId);
            jsonObject.put("d_imei", this.imei);
            jsonObject.put("d_oaid", this.oaid);
            jsonObject.put("d_operator", this.operator);
            jsonObject.put("d_manufacturer", this.manufacturer);
            jsonObject.put("d_model", this.model);
            jsonObject.put("d_os", this.os);
            jsonObject.put("ry_device_id", this.reyunDeviceId);
            jsonObject.put("ry_appkey", this.reyunAppKey);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setReyunAppKey(String reyunAppKey) {
        this.reyunAppKey = reyunAppKey;
    }

    public void setReyunDeviceId(String reyunDeviceId) {
        this.reyunDeviceId = reyunDeviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    @Override
    public String toString() {
        return "CommonInfo{" +
                "userId='" + userId + '\'' +
                ", userCreateTime=" + userCreateTime +
                ", userSource='" + userSource + '\'' +
                ", isNewUser=" + isNewUser +
                ", appKey='" + appKey + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", channel='" + channel + '\'' +
                ", channelTag='" + channelTag + '\'' +
                ", androidId='" + androidId + '\'' +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", operator='" + operator + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", reyunDeviceId='" + reyunDeviceId +
                ", reyunAppKey='" + reyunAppKey + "}";
    }
}
