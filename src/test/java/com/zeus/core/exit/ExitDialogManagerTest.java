package com.zeus.core.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogManagerTest {

    /**
     * Moves the main looper's clock forward n seconds, one second per step.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void exitDialogCountsDownHoldsWhileInTheBackgroundAndClosesByItself() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new ExitDialogManager(game).show(game);
        Screens.idle();
        Dialog dialog = Screens.latestDialog();
        assertTrue(dialog.isShowing());
        // The count starts at 9 and drops by one per second, so it reads 7 after 2 s.
        assertEquals("9秒后自动关闭", Screens.text(dialog, "zeus_dialog_exit_count_down"));
        seconds(2);
        assertEquals("7秒后自动关闭", Screens.text(dialog, "zeus_dialog_exit_count_down"));

        ZeusPlatform.Lifecycle.onPause();                // the game goes to the background: the count holds
        seconds(3);
        // The count does not fall a second for every second held: 7 at the pause, 6 after 3 s
        // paused, then 4 after 3 s resumed.
        assertEquals("6秒后自动关闭", Screens.text(dialog, "zeus_dialog_exit_count_down"));
        ZeusPlatform.Lifecycle.onResume();
        seconds(3);
        assertEquals("4秒后自动关闭", Screens.text(dialog, "zeus_dialog_exit_count_down"));
        // These 4 seconds use up what is left, and the dialog dismisses itself.
        seconds(4);
        assertFalse("at 0 it closes without leaving the game", dialog.isShowing());
    }
}
