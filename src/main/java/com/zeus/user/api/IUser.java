package com.zeus.user.api;

import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

/**
 * 渠道用户插件接口（插件类型1）
 */
public interface IUser {

    void login(OnChannelLoginListener listener);

    void exit();

    void realNameCertification(OnRealNameCertificationListener listener);

    void submitPlayerInfo(ExtraPlayerInfo info);

    void gameRecommend(RecommendParams recommendParams, OnGameRecommendCallback callback);

    void giveGold(String aid, int num, OnGiveGoldListener listener);

    void queryGold(String aid, String type, OnQueryGoldListener listener);

    /**
     * 渠道对功能点是否支持
     */
    boolean isSupportMethod(String methodName);

    void gameForum();

    void leisureGameSubject();

    void sendGameInfo(int infoType, String content);
}
