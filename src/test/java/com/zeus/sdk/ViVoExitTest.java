package com.zeus.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving the game: ZeusPlatform.exitGame goes through the vivo plug-in's exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ViVoExitTest {

    @Test
    public void exitGoesThroughVivosDialog() {
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.init(activity);
        platform.exitGame();
        // The exit dialog is shown from a posted task, so the looper runs before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the game running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // A second exitGame shows a new dialog, which getLatestAlertDialog returns.
        platform.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
