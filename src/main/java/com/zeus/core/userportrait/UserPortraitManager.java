/*
 * Keeps the user's portrait, account type and cumulative pay amount in static fields and in
 * ZeusCache. fetchUserPortrait loads the portrait through UserPortraitCallback, which fills these
 * fields. getUserType falls back to the encrypted cached copy when memory holds none. Pay amounts
 * are in fen and are stored under one cache key that only ever grows.
 */
package com.zeus.core.userportrait;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.ZeusSDK;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.config.validation.Validators;

/**
 * 获取用户画像
 */
public class UserPortraitManager {

    static final String TAG = "com.zeus.core.b.l.b";
    /**
     * Set by UserPortraitCallback, or loaded lazily from cache in getUserType.
     */
    static UserPortraitInfo portrait;
    /**
     * Stays NORMAL until a portrait is available.
     */
    static UserType userType = UserType.NORMAL;

    /**
     * 用户支付成功，记录支付流水
     *
     * @param amount 金额（单位：分）
     */
    public static void recordPayment(int amount) {
        // Zero and negative amounts are ignored. IndulgenceManager receives yuan, so 1999 fen
        // becomes 19.99.
        if (amount > 0) {
            IndulgenceManager.recordPayAmount(amount / 100f);
            ZeusSDK.getInstance().isTestEnv();
            // Adds the payment to the stored total; for example, 500 stored plus 300 saves 800.
            savePayAmount(amount + getPayAmount());
        }
    }

    public static void savePayAmount(int amount) {
        // The stored total never decreases. With 800 stored, a call with 600 is ignored, and a
        // call with 900 replaces it.
        if (amount > 0 && amount > getPayAmount()) {
            ZeusCache.getInstance().saveInt("core_pay_amount", amount);
        }
    }

    /**
     * 获取当前角色充值流水
     *
     * @return 充值流水（单位：分）
     */
    public static int getPayAmount() {
        return ZeusCache.getInstance().getInt("core_pay_amount");
    }

    /**
     * 获取用户账号分类（白名单、黑名单）
     */
    public static UserType getUserType() {
        //内存中没有用户画像时从缓存读取
        if (portrait == null) {
            // The cache holds the JSON written by UserPortraitCallback. If parsing fails, portrait
            // stays null and the last userType is returned.
            String string = ZeusCache.getInstance().getStringEncryption("core_user_portrait_info");
            if (!TextUtils.isEmpty(string)) {
                portrait = UserPortraitInfo.parse(JSON.parseObject(string));
            }
        }
        if (portrait != null) {
            // Recomputed from the portrait on every call, using the same precedence as the
            // callback, with whitelist first.
            userType = portrait.isWhite() ? UserType.WHITELIST :
                    portrait.isSuspect() ? UserType.BLACKLIST : UserType.NORMAL;
        }
        return userType;
    }

    /**
     * 获取用户来源
     */
    public static int getUserSource() {
        // An empty cached value defaults to 1. A non-digit value such as "abc" also returns 1.
        String string = ZeusCache.getInstance().getString("analytics_user_source");
        if (TextUtils.isEmpty(string)) {
            string = "1";
        }
        if (Validators.isDigits(string)) {
            return Integer.parseInt(string);
        }
        return 1;
    }

    /**
     * 拉取用户画像
     */
    public static void fetchUserPortrait() {
        Context context = ZeusSDK.getInstance().getContext();
        // Without a context or a network connection, nothing is fetched and the cached portrait
        // stays in use.
        if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        CashOutApi.loadUserPortrait(new UserPortraitCallback());
    }
}
