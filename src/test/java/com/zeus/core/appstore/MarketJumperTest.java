package com.zeus.core.appstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MarketJumperTest {

    private int rewards;

    /**
     * Advancing the main looper one second at a time runs each timer due in between in order.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theReviewRewardComesOnlyAfterTheUserWasAwayInTheStore() {
        Robolectric.buildActivity(Activity.class).setup();
        PackageInfo store = new PackageInfo();
        // With this package installed, the store intent targets it.
        store.packageName = "com.bbk.appstore";                      // the vivo app store is installed
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);

        ZeusPlatform.getInstance().gotoMarket(message -> rewards++);
        Intent intent = Screens.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.bbk.appstore", intent.getPackage());
        assertEquals("market://details?id=com.dordevo.woods&th_name=need_comment", intent.getDataString());
        ZeusPlatform.Lifecycle.onPause();                            // the store is in front
        seconds(7);
        ZeusPlatform.Lifecycle.onResume();
        // The reward does not come on resume itself; it arrives one second later.
        assertEquals(0, rewards);
        seconds(1);
        assertEquals(1, rewards);

        // back at once (still here at 6 s): no reward
        ZeusPlatform.getInstance().gotoMarket(message -> rewards++);
        ZeusPlatform.Lifecycle.onPause();
        ZeusPlatform.Lifecycle.onResume();
        // Pausing and resuming at once gives no reward even after 8 s.
        seconds(8);
        assertEquals(1, rewards);
    }
}
