/*
 * Abstract base for channel user plugins in which every shown IUser method is an empty no-op,
 * except the two gold operations, which report failure; a subclass overrides only what its channel
 * supports.
 */
package com.zeus.user.api;

import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

public abstract class IUserImpl implements IUser {

    @Override
    public void login(final OnChannelLoginListener listener) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void realNameCertification(OnRealNameCertificationListener listener) {

    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo info) {

    }

    @Override
    public void gameRecommend(RecommendParams recommendParams, OnGameRecommendCallback callback) {

    }

    @Override
    public void giveGold(String s, int i, OnGiveGoldListener onGiveGoldListener) {
        // Error code -2 marks an operation the channel doesn't support, and it is delivered
        // synchronously; with a null listener the call is silently dropped.
        if (null != onGiveGoldListener) {
            onGiveGoldListener.onFailed(-2, "[give gold failed] channel don't support");
        }
    }

    @Override
    public void queryGold(String s, String s1, OnQueryGoldListener onQueryGoldListener) {
        // Gives the same -2 unsupported result as giveGold, on the caller's thread before the
        // method returns.
        if (null != onQueryGoldListener) {
            onQueryGoldListener.onFailed(-2, "[query gold failed] channel don't support");
        }
    }

    @Override
    public void gameForum() {

    }

    @Override
    public void leisureGameSubject() {

    }

    @Override
    public void sendGameInfo(int infoType, String content) {

    }

}
