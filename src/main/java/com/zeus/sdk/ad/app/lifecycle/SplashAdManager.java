/*
 * Shows the switch-in splash ad and keeps its daily counter and show time in preferences. The
 * constructor resets the per-day count when the stored date differs from today. showSplashAd
 * requires an activity, the SDK's permission for the switchin placement, a daily count below 10,
 * three minutes since the last show and 30 s since the last stop. If any check fails, it posts
 * SplashCheckTask instead. AdLifecycleListener writes fromBackground, lastStopTime and
 * landscapePending.
 */
package com.zeus.sdk.ad.app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.activity.SplashInterstitialAdActivity;
import com.zeus.sdk.ad.tool.DateHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.PreferenceStore;

public class SplashAdManager {
    static final String TAG = "com.zeus.sdk.ad.a.a.b.d";
    /**
     * Set true by AdLifecycleListener.onStop and cleared on every resume.
     */
    public static boolean fromBackground = false;
    long lastStopTime;
    boolean landscapePending = false;

    public SplashAdManager() {
        Context context = AresAdSdk.getInstance().getContext();
        String storedDate = PreferenceStore.getString(context, "date_of_day");
        String currentDate = DateHelper.getCurrentDate();
        // An empty stored date means there is no record yet; either case zeroes the count and
        // stores today's date, so the limit of 10 is checked per day.
        boolean needReset = TextUtils.isEmpty(storedDate) || !storedDate.equals(currentDate);
        if (needReset) {
            PreferenceStore.putInt(AresAdSdk.getInstance().getContext(), "switch_ad_splash_times", 0);
            PreferenceStore.putString(AresAdSdk.getInstance().getContext(), "date_of_day", currentDate);
        }
    }

    void showSplashAd() {
        long currentTime = System.currentTimeMillis();
        int splashCount = PreferenceStore.getInt(AresAdSdk.getInstance().getContext(),
                "switch_ad_splash_times");
        long lastShowTime = PreferenceStore.getLong(AresAdSdk.getInstance().getContext(),
                "show_splash_ad_time");
        Activity activity = AresAdSdk.getInstance().getActivity();
        // For example, with the last show at t=0, a call at t=150000 fails the 180000 ms cooldown
        // and one at t=200000 passes; the stop gap works the same way with 30000 ms.
        boolean cooldownPassed = currentTime - lastShowTime > 180000L;
        boolean stopTimeoutPassed = currentTime - this.lastStopTime > 30000L;

        if (activity != null &&
                AresAdSdk.getInstance().canShowAd(AdType.SPLASH, "switchin") &&
                splashCount < 10 && cooldownPassed && stopTimeoutPassed) {
            // The show time is stored before the launch, so a failed startActivity still starts
            // the three-minute cooldown.
            PreferenceStore.putLong(AresAdSdk.getInstance().getContext(),
                    "show_splash_ad_time", currentTime);
            LogUtils.d(TAG, "[switch in, show splash ad] ");
            CPDebugLogUtils.d("[switch in, show splash ad] ");
            try {
                Intent intent = new Intent(activity, SplashInterstitialAdActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils.w(TAG, "[switch in, show splash ad failed] " + e.getMessage());
                CPDebugLogUtils.w("[switch in, show splash ad failed] " + e.getMessage());
            }
        } else {
            // Any failed check posts SplashCheckTask with a one-second delay instead of showing
            // the ad.
            PluginTools.post(new SplashCheckTask(this), 1000L);
        }
    }

    public void registerActivityCallback() {
        ActivityCallbackHelper.getInstance().setActivityCallback(new AdLifecycleListener(this));
    }
}
