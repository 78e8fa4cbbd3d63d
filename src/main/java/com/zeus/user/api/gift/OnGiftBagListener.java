package com.zeus.user.api.gift;

import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

public interface OnGiftBagListener {

    void onSuccess(List<GiftBagInfo> giftBags);

    void onFailed(int code, String message);
}
