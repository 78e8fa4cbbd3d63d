package com.zeus.sdk.ad.app.lifecycle;

import static com.zeus.sdk.ad.GameLaunch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zeus.sdk.ad.GameLaunch;
import com.zeus.sdk.ad.base.activity.SplashInterstitialAdActivity;
import com.zeus.standin.ZeusServerStandIn;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The splash ad shown when the player comes back to the game after a while in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zeus.sdk.ad.app.lifecycle")   // its clock (System.currentTimeMillis) is the looper's
public class SwitchInSplashTest {

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void splashOnlyAfterMoreThan30SecondsAway() throws Exception {
        ActivityController<AppActivity> game = GameLaunch.launch("{\"show_ad\":true}",
                "{\"splash\":[{\"sence\":\"switchin\",\"ratio\":100}]}");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starts requested during the launch are dropped, so only those caused by switching back
        // are seen.
        app.clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));   // playing for a while

        game.pause().stop();
        // 20 s away is under the 30 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        game.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("back after 20 s: no splash", app.getNextStartedActivity());

        game.pause().stop();
        // 31 s away is just over the 30 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        game.restart().start().resume();
        // The looper is not idled first, so the start must already be requested during resume.
        Intent intent = app.getNextStartedActivity();
        assertEquals(SplashInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());

        // the splash page shows the vivo splash ad, which closes the page when it is dismissed
        SplashInterstitialAdActivity splash = Robolectric.buildActivity(SplashInterstitialAdActivity.class, intent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash page counts as showing the ad once its content has a second child that is a
        // TextView.
        until("splash ad shown", () -> content.getChildCount() == 2 && content.getChildAt(1) instanceof TextView);
        assertTrue(((TextView) content.getChildAt(1)).getText().toString().startsWith("Woods"));
        // The page finishes by itself; until advances the clock while waiting.
        until("splash page closed", splash::isFinishing);
    }
}
