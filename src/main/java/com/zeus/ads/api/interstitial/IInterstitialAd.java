package com.zeus.ads.api.interstitial;

import android.app.Activity;

public interface IInterstitialAd {

    void load();

    void show(Activity activity, String scene, boolean needManager);

    boolean isReady(Activity activity, String scene);

    void setAdScene(String adScene);

    void setAdListener(IInterstitialAdListener listener);

    void destroy();
}
