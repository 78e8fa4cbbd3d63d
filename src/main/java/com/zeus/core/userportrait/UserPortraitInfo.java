/*
 * Holds one user's portrait, parsed from a fastjson object. It is written back to JSON with the
 * same keys, so the cached string in UserPortraitManager can be parsed again.
 */
package com.zeus.core.userportrait;

import com.alibaba.fastjson.JSONObject;

public class UserPortraitInfo {

    private boolean hasPaid; // 是否付费用户
    private int payAmount;   // 累计充值金额（单位：分）
    private boolean suspect; // 是否可疑用户
    private String tags;     // 用户标签
    private boolean white;   // 是否是白名单用户

    /**
     * Returns null for a null response or for any exception while reading. fastjson's getBoolean
     * and getInteger return a null wrapper for a missing key, and unboxing it into the setters
     * throws. Because of this, a response missing hasPaid, payAmount, suspect or white yields
     * null. A missing tags value is kept as null.
     */
    public static UserPortraitInfo parse(JSONObject response) {
        if (response == null) {
            return null;
        }
        try {
            UserPortraitInfo info = new UserPortraitInfo();
            info.setHasPaid(response.getBoolean("hasPaid"));
            info.setPayAmount(response.getInteger("payAmount"));
            info.setSuspect(response.getBoolean("suspect"));
            info.setWhite(response.getBoolean("white"));
            info.setTags(response.getString("tags"));
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public String getTags() {
        return tags;
    }

    public void setSuspect(boolean suspect) {
        this.suspect = suspect;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public boolean isSuspect() {
        return suspect;
    }

    public boolean isWhite() {
        return white;
    }

    /**
     * Writes the same five keys that parse reads. It returns null if building the JSON throws.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("hasPaid", isHasPaid());
            object.put("payAmount", getPayAmount());
            object.put("suspect", isSuspect());
            object.put("white", isWhite());
            object.put("tags", getTags());
            return object.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "UserPortraitInfo{" +
                "hasPaid=" + hasPaid +
                ", payAmount=" + payAmount +
                ", suspect=" + suspect +
                ", tags='" + tags + '\'' +
                ", white=" + white +
                '}';
    }
}
