package com.zeus.core.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Counts reward callbacks. JUnit builds a new instance for each test method, so every test
     * starts at 0.
     */
    private int rewards;

    /**
     * Moves the main looper's clock n seconds forward in one-second steps and runs each task as it
     * falls due. No real time passes.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void sharingRewardsAfterTheUserWasAwayInTheChooser() {
        Robolectric.buildActivity(Activity.class).setup();
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity for ACTION_CHOOSER, so that the chooser intent the share starts
        // resolves in Robolectric's package manager.
        pm.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, filter);              // the system's share chooser

        ZeusPlatform.getInstance().share("来玩Woods", message -> rewards++);
        Intent intent = Screens.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent text = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来玩Woods", text.getStringExtra(Intent.EXTRA_TEXT));
        // Five seconds away before returning counts as time spent in the chooser. The reward comes
        // within one more second.
        ZeusPlatform.Lifecycle.onPause();
        seconds(5);
        ZeusPlatform.Lifecycle.onResume();
        seconds(1);
        assertEquals(1, rewards);

        // Same callback again. Returning at once pays nothing, so rewards stays 1 even after 6
        // more seconds.
        ZeusPlatform.getInstance().share("来玩Woods", message -> rewards++);
        ZeusPlatform.Lifecycle.onPause();
        ZeusPlatform.Lifecycle.onResume();                          // back before 4 s: no reward
        seconds(6);
        assertEquals(1, rewards);
    }
}
