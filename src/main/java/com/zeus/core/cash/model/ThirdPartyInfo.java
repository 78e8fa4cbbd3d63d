package com.zeus.core.cash.model;

/**
 * Third-party (channel) identity sent with a THIRD login request.
 */
public class ThirdPartyInfo {

    private final String thirdId;
    private final String nickName;

    public ThirdPartyInfo(String thirdId, String nickName) {
        this.thirdId = thirdId;
        this.nickName = nickName;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return thirdId;
    }
}
