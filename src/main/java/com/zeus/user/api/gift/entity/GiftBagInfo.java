package com.zeus.user.api.gift.entity;

/**
 * 礼包信息，giftId 相同即为同一礼包
 */
public class GiftBagInfo {

    private String giftId;
    private int count;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GiftBagInfo)) {
            return false;
        }
        String otherId = ((GiftBagInfo) o).giftId;
        return giftId != null ? giftId.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return giftId != null ? giftId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GiftBagInfo{" +
                "giftId='" + giftId + '\'' +
                ", count=" + count +
                '}';
    }
}
