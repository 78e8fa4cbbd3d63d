package com.zeus.sdk.ad.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.PreferenceStore;

/**
 * 游戏从后台切回时展示的开屏广告页(场景 switchin), 广告关闭或失败后结束
 */
public class SplashInterstitialAdActivity extends Activity {

    private static final String TAG = SplashInterstitialAdActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        AresAdSdk.getInstance().showSplashAd(this, container, "switchin", new ISplashAdListener() {
            @Override
            public void onAdFailed(String msg) {
                LogUtils.w(TAG, "[switch in splash ad failed] " + msg);
                CPDebugLogUtils.w("[switch in splash ad failed] " + msg);
                finishSplash();
            }

            @Override
            public void onAdClose() {
                finishSplash();
            }

            @Override
            public void onAdShow(AdChannel adChannel) {
                // 每日切入开屏次数
                int times = PreferenceStore.getInt(SplashInterstitialAdActivity.this, "switch_ad_splash_times");
                PreferenceStore.putInt(SplashInterstitialAdActivity.this, "switch_ad_splash_times", times + 1);
            }

            @Override
            public void onAdClick() {
                LogUtils.d(TAG, "[switch in splash ad click] ");
            }
        });
    }

    private void finishSplash() {
        if (!isFinishing()) {
            finish();
        }
    }
}
