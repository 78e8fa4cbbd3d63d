/*
 * Turns the server's gift-bag list reply into the list handed to an OnGiftBagListener, and keeps a
 * running total in the "user_gift_bag_list" cache entry. On a usable reply, the received gifts are
 * added onto the cached ones and the merged list is saved. The listener then gets it, and the
 * batch is acknowledged with its magic number through GiftBagConfirmCallback. On an empty reply or
 * a request failure, the cached list is returned as it is instead. onFailed(-2, …) is reported
 * only when the cache holds nothing.
 */
package com.zeus.user.gift;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.gift.entity.GiftBagResponse;

import java.util.ArrayList;
import java.util.List;

final class GiftBagListCallback implements RequestCallback {
    /**
     * May be null; every branch checks it before calling.
     */
    final OnGiftBagListener listener;

    GiftBagListCallback(OnGiftBagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(GiftBagManager.TAG, "[request gift bag list success] " + data);
        GiftBagResponse response = JSON.parseObject(data, GiftBagResponse.class);
        // A reply is usable only if it has a non-empty magic number and at least one gift;
        // anything else falls through to the cache-only branch below.
        if (response != null && !TextUtils.isEmpty(response.getMagicNum()) && response.getGifts() != null && response.getGifts().size() > 0) {
            String magicNum = response.getMagicNum();
            List<GiftBagInfo> curList = response.getGifts();
            List<GiftBagInfo> resultList = new ArrayList<>();
            String cache = ZeusCache.getInstance().getString("user_gift_bag_list");
            if (!TextUtils.isEmpty(cache)) {
                List<GiftBagInfo> cacheList = JSON.parseArray(cache, GiftBagInfo.class);
                if (cacheList != null && cacheList.size() > 0) {
                    // merge the received gifts with the cached ones
                    for (GiftBagInfo info : curList) {
                        // Counts are summed by gift id. If the reply has giftA with 2 and the
                        // cache has giftA with 3, the result holds giftA with 5. Several cached
                        // entries with the same id are all added in.
                        GiftBagInfo result = new GiftBagInfo();
                        result.setGiftId(info.getGiftId());
                        int count = info.getCount();
                        for (GiftBagInfo cacheInfo : cacheList) {
                            // Every received gift id must be non-null, since equals is called on
                            // it.
                            if (info.getGiftId().equals(cacheInfo.getGiftId())) {
                                count += cacheInfo.getCount();
                            }
                        }
                        result.setCount(count);
                        resultList.add(result);
                    }
                    // Cached gifts missing from the reply are carried over as copies.
                    // GiftBagInfo.equals, checked against the newly built entries, decides whether
                    // a cached entry counts as already present.
                    for (GiftBagInfo cacheInfo : cacheList) {
                        if (!resultList.contains(cacheInfo)) {
                            GiftBagInfo result = new GiftBagInfo();
                            result.setGiftId(cacheInfo.getGiftId());
                            result.setCount(cacheInfo.getCount());
                            resultList.add(result);
                        }
                    }
                } else {
                    resultList.addAll(curList);
                }
            } else {
                resultList.addAll(curList);
            }
            // The merged list replaces the cache before the listener runs and before the batch is
            // confirmed, so the next request adds onto these totals.
            ZeusCache.getInstance().saveString("user_gift_bag_list", JSON.toJSONString(resultList));
            if (listener != null) {
                listener.onSuccess(resultList);
            }
            // Acknowledging comes last; GiftBagConfirmCallback only logs its outcome.
            CashOutApi.confirmGiftBag(magicNum, new GiftBagConfirmCallback(this));
        } else {
            // With no usable reply, the cached list is reported as it is, with no save and no
            // confirmation.
            List<GiftBagInfo> resultList = new ArrayList<>();
            String cache = ZeusCache.getInstance().getString("user_gift_bag_list");
            if (!TextUtils.isEmpty(cache)) {
                List<GiftBagInfo> cacheList = JSON.parseArray(cache, GiftBagInfo.class);
                if (cacheList != null && cacheList.size() > 0) {
                    for (GiftBagInfo cacheInfo : cacheList) {
                        if (!resultList.contains(cacheInfo)) {
                            GiftBagInfo result = new GiftBagInfo();
                            result.setGiftId(cacheInfo.getGiftId());
                            result.setCount(cacheInfo.getCount());
                            resultList.add(result);
                        }
                    }
                    if (resultList.size() > 0) {
                        if (listener != null) {
                            listener.onSuccess(resultList);
                        }
                        return;
                    }
                }
            }
            // Reached only when the cache is empty or yields no entries.
            if (listener != null) {
                listener.onFailed(-2, "[request gift bag list failed] list is null.");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(GiftBagManager.TAG, "[request gift bag list failed] code=" + code + ",msg=" + msg);
        // A failed request is served from the cache the same way as an empty reply; only the
        // failure message passed on differs.
        List<GiftBagInfo> resultList = new ArrayList<>();
        String cache = ZeusCache.getInstance().getString("user_gift_bag_list");
        if (!TextUtils.isEmpty(cache)) {
            List<GiftBagInfo> cacheList = JSON.parseArray(cache, GiftBagInfo.class);
            if (cacheList != null && cacheList.size() > 0) {
                for (GiftBagInfo cacheInfo : cacheList) {
                    if (!resultList.contains(cacheInfo)) {
                        GiftBagInfo result = new GiftBagInfo();
                        result.setGiftId(cacheInfo.getGiftId());
                        result.setCount(cacheInfo.getCount());
                        resultList.add(result);
                    }
                }
                if (resultList.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(resultList);
                    }
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onFailed(-2, "[request gift bag list failed] msg=" + msg);
        }
    }
}
