package com.zeus.ads.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

public interface IBannerAd {

    void load();

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    void destroy();

    void setAdListener(IBannerAdListener listener);

    void setAdScene(String scene);
}
