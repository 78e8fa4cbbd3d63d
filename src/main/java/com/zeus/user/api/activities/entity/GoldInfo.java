package com.zeus.user.api.activities.entity;

/**
 * 金币查询结果
 */
public class GoldInfo {

    private String aid;
    private String type;
    private int goldNum;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    @Override
    public String toString() {
        return "GoldInfo{" +
                "aid='" + aid + '\'' +
                ", type='" + type + '\'' +
                ", goldNum=" + goldNum +
                '}';
    }
}
