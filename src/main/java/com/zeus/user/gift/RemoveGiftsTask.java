/*
 * Deletes consumed gifts from the cached gift-bag list. Every cached entry whose id matches any id
 * in giftBags is dropped whole, whatever its count. The list is then written back, or the cache
 * key is removed once nothing is left.
 */
package com.zeus.user.gift;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.cache.ZeusCache;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.Iterator;
import java.util.List;

final class RemoveGiftsTask implements Runnable {
    final List<GiftBagInfo> giftBags;

    RemoveGiftsTask(List<GiftBagInfo> giftBags) {
        this.giftBags = giftBags;
    }

    @Override
    public void run() {
        String cache = ZeusCache.getInstance().getString("user_gift_bag_list");
        // An empty cache leaves nothing to do.
        if (!TextUtils.isEmpty(cache)) {
            List<GiftBagInfo> oldList = JSON.parseArray(cache, GiftBagInfo.class);
            if (oldList != null) {
                Iterator<GiftBagInfo> iter = oldList.iterator();
                while (iter.hasNext()) {
                    GiftBagInfo info = iter.next();
                    for (GiftBagInfo giftBagInfo : giftBags) {
                        // Example: with cache [A, B], giftBags [A] saves [B], while [A, B] deletes
                        // the key.
                        if (info.getGiftId().equals(giftBagInfo.getGiftId())) {
                            iter.remove();
                            break;
                        }
                    }
                }
                if (oldList.size() > 0) {
                    ZeusCache.getInstance().saveString("user_gift_bag_list", JSON.toJSONString(oldList));
                } else {
                    ZeusCache.getInstance().delete("user_gift_bag_list");
                }
            }
        }
    }
}
