package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashAd {

    void show(Activity activity, ViewGroup container, int skipTime, String scene);

    void setAdListener(ISplashAdListener listener);

    void destroy();
}
