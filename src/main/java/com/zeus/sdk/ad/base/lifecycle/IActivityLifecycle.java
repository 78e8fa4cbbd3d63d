package com.zeus.sdk.ad.base.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 广告模块内部的 Activity 生命周期回调
 */
public interface IActivityLifecycle {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
