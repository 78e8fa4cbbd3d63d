package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

public interface INativeAd {

    void load();

    void show(Activity activity, ViewGroup parent, String scene);

    boolean isReady(Activity activity, String scene);

    void setAdScene(String adScene);

    void setAdListener(INativeAdListener listener);

    void destroy();

    void hide();
}
