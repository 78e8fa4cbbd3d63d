package com.zeus.user.api.gift.entity;

import java.util.List;

/**
 * 礼包列表接口返回数据
 */
public class GiftBagResponse {

    private String magicNum;
    private List<GiftBagInfo> gifts;

    public String getMagicNum() {
        return magicNum;
    }

    public void setMagicNum(String magicNum) {
        this.magicNum = magicNum;
    }

    public List<GiftBagInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftBagInfo> gifts) {
        this.gifts = gifts;
    }

    @Override
    public String toString() {
        return "GiftBagResponse{" +
                "magicNum='" + magicNum + '\'' +
                ", gifts=" + gifts +
                '}';
    }
}
