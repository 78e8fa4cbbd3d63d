package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dordevo.sdk.AdSdk;
import com.meta.mpg.battlelib.BattleUtils;
import com.zeus.core.api.ZeusPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    // BattleUtils context status: ACTIVITY_ONRESUME / ACTIVITY_ONPAUSE
    private static final int BATTLE_ON_RESUME = 1;
    private static final int BATTLE_ON_PAUSE = 2;
    private static AppActivity app;

    public static AppActivity getApp() {
        return app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = this;
        super.onCreate(savedInstanceState);
        ZeusPlatform.getInstance().init(this);
        AdSdk.initAdSDK(this);
        BattleUtils.init(getApplicationContext(), 1000, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZeusPlatform.Lifecycle.onResume();
        BattleUtils.setContextStatus(this, BATTLE_ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZeusPlatform.Lifecycle.onPause();
        BattleUtils.setContextStatus(this, BATTLE_ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (!ZeusPlatform.Lifecycle.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
