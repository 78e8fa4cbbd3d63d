package com.zeus.ads.api.reward;

import android.app.Activity;

public interface IRewardVideoAd {

    void load();

    void show(Activity activity, String scene, boolean needManager);

    boolean isReady(Activity activity, String scene);

    void setAdScene(String adScene);

    void setAdListener(IRewardVideoAdListener listener);

    void destroy();
}
