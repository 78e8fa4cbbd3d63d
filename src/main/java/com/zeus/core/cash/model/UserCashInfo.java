/*
 * Holds the user identity sent with cash-out requests and converts it to and from JSON with
 * fastjson. The account type decides whether the third-party fields (third id, nickname,
 * extension) are written and read. Setters fill the object before toJson, and fromJson rebuilds it
 * from the same keys.
 */
package com.zeus.core.cash.model;

import com.alibaba.fastjson.JSONObject;

public class UserCashInfo {

    /**
     * fromJson and toJson write extra fields only for THIRD.
     */
    public enum AccountType {
        AUTO,
        MANUAL,
        THIRD;
    }

    private String deviceId;
    private String userName;
    private AccountType type;
    /**
     * Must be set before toJson when the type is THIRD, because its getters are called without a
     * null check.
     */
    private ThirdPartyInfo thirdAccount;
    private String extension;
    private String appSign;
    private String appKey;
    private int channelId;
    private String thirdPlat;

    public UserCashInfo(AccountType accountType) {
        this.type = accountType;
    }

    public static UserCashInfo fromJson(JSONObject jsonObject) {
        // valueOf matches the exact constant name and throws on an unknown value; a missing "type"
        // key also fails here.
        AccountType accountType = AccountType.valueOf(jsonObject.getString("type"));
        UserCashInfo userCashInfo = new UserCashInfo(accountType);
        userCashInfo.deviceId = jsonObject.getString("deviceId");
        userCashInfo.userName = jsonObject.getString("userName");
        userCashInfo.thirdPlat = jsonObject.getString("thirdPlat");
        // The third-party id, nickname and extension are read only for THIRD and stay null for
        // AUTO and MANUAL.
        if (accountType == AccountType.THIRD) {
            String thirdId = jsonObject.getString("thirdId");
            String nickName = jsonObject.getString("nickName");
            userCashInfo.thirdAccount = new ThirdPartyInfo(thirdId, nickName);
            userCashInfo.extension = jsonObject.getString("extension");
        }
        // appSign is not read, so a parsed object carries none until setAppSign is called.
        userCashInfo.appKey = jsonObject.getString("appKey");
        // getIntValue returns a primitive int, so a missing "channelId" becomes 0.
        userCashInfo.channelId = jsonObject.getIntValue("channelId");
        return userCashInfo;
    }

    public AccountType getType() {
        return type;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setThirdAccount(ThirdPartyInfo thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Writes the same keys fromJson reads, plus "appSign"; a type other than THIRD leaves out the
     * third-party keys.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("deviceId", deviceId);
        json.put("userName", userName);
        json.put("thirdPlat", thirdPlat);
        if (type == AccountType.THIRD) {
            json.put("thirdId", thirdAccount.getThirdId());
            json.put("nickName", thirdAccount.getNickName());
            json.put("extension", extension);
        }
        json.put("appSign", appSign);
        json.put("appKey", appKey);
        json.put("channelId", channelId);
        return json.toString();
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setThirdPlat(String thirdPlat) {
        this.thirdPlat = thirdPlat;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
