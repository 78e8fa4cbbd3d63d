package com.zeus.user;

import android.app.Activity;

import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnAccountLoginListener;
import com.zeus.user.api.OnAccountRegisterListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnIndulgenceTimeListener;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.AccountInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.channel.UserManager;
import com.zeus.user.gift.GiftBagManager;
import com.zeus.user.gold.GoldManager;
import com.zeus.user.login.LoginHelper;
import com.zeus.user.login.account.AccountManager;

import java.util.List;

/**
 * 用户相关接口
 */
public final class ZeusUser {

    private static final String TAG = "com.zeus.user.ZeusUser";

    private static volatile ZeusUser instance;

    private ZeusUser() {
    }

    public static ZeusUser getInstance() {
        if (instance == null) {
            synchronized (ZeusUser.class) {
                if (instance == null) {
                    instance = new ZeusUser();
                }
            }
        }
        return instance;
    }

    public void login(OnLoginListener listener) {
        LoginHelper.login(listener);
    }

    public void accountLogin(Activity activity, OnAccountLoginListener listener) {
        AccountManager.login(activity, listener);
    }

    public void accountRegister(Activity activity, OnAccountRegisterListener listener) {
        AccountManager.register(activity, listener);
    }

    public void accountLogout() {
        AccountManager.logout();
    }

    public AccountInfo getAccountInfo() {
        return AccountManager.getAccountInfo();
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        UserManager.getInstance().realNameCertification(listener);
    }

    public boolean isSupportRealNameCertification() {
        return UserManager.getInstance().isSupportMethod("realNameCertification");
    }

    public void submitPlayerInfo(ExtraPlayerInfo info) {
        UserManager.getInstance().submitPlayerInfo(info);
    }

    public void gameForum() {
        UserManager.getInstance().gameForum();
    }

    public void gameRecommend(RecommendParams params, OnGameRecommendCallback callback) {
        UserManager.getInstance().gameRecommend(params, callback);
    }

    public void leisureGameSubject() {
        UserManager.getInstance().leisureGameSubject();
    }

    public void sendGameInfo(int infoType, String content) {
        UserManager.getInstance().sendGameInfo(infoType, content);
    }

    public void getGiftBagList(String roleId, String serverId, OnGiftBagListener listener) {
        GiftBagManager.requestGiftBagList(roleId, serverId, listener);
    }

    public void giftBagSuccess(List<GiftBagInfo> giftBags) {
        GiftBagManager.removeGiftBags(giftBags);
    }

    public int getGiveGoldNum(String aid) {
        return GoldManager.getGiveGoldNum(aid);
    }

    public void giveGold(String aid, int num, OnGiveGoldListener listener) {
        GoldManager.giveGold(aid, num, listener);
    }

    public void queryGold(String aid, String type, OnQueryGoldListener listener) {
        GoldManager.queryGold(aid, type, listener);
    }

    /**
     * 防沉迷倒计时回调
     */
    public void setOnIndulgenceTimeListener(final OnIndulgenceTimeListener listener) {
        LogUtils.d(TAG, "[setOnIndulgenceTimeListener] " + listener);
        if (listener == null) {
            IndulgenceManager.setTickListener(null);
            return;
        }
        IndulgenceManager.setTickListener(new IndulgenceManager.TickListener() {
            @Override
            public void onTick(long tick) {
                listener.onTick(tick);
            }
        });
    }
}
