package com.zeus.sdk.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.standin.AdEndpoints;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the game the way the program does, with the Zeus server stand-in holding the app's ad settings. */
public final class GameLaunch {
    public static final String APP_KEY = "woods_vivo_key";
    public static final String CHANNEL = "vivo";

    private GameLaunch() {
    }

    /**
     * Seeds the server (remote key-values, the ad scene ratios), starts it and launches AppActivity, whose onCreate runs
     * ZeusPlatform.init and AdSdk.initAdSDK; returns once the login brought the remote config and the ad scene config.
     */
    public static ActivityController<AppActivity> launch(String keyValuesJson, String sceneConfigJson) throws Exception {
        // The server is seeded before it starts, so the first login already fetches this app's
        // settings.
        ShadowLog.stream = System.out;   // the SDK's log lines go to the test's output
        CoreEndpoints.addApp(APP_KEY);
        ZeusServerStandIn.putRemoteConfig(APP_KEY, "[]", keyValuesJson);
        AdEndpoints.putSceneConfig(APP_KEY, CHANNEL, sceneConfigJson);
        ZeusServerStandIn.start();
        // ZeusCore.setInit must come before the activity, whose onCreate runs ZeusPlatform.init.
        ZeusCore.setInit();
        // setup runs create, start and resume on the activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // the vivo login runs 2 s after init; the ad settings are loaded 2 s after the auth
        until("remote config and ad scene config", () -> !ZeusCache.getInstance().getString("ads_scene_config").isEmpty()
                && JSON.parseObject(keyValuesJson).keySet().stream().allMatch(k -> ZeusConfig.getInstance().getString(k) != null));
        // This is reached once the scene config is cached and every key of keyValuesJson reads
        // non-null from ZeusConfig; with "{}" only the scene config is awaited.
        return controller;
    }

    /** Runs the main looper, its clock going forward 100 ms a turn, until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        Waits.until(what, () -> {
            // The clock must advance for delayed posts to run; the 2 s login delay alone takes 20
            // turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
