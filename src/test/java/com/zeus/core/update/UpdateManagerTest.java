package com.zeus.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zeus.core.http.ZeusHttp;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private Activity game;

    /**
     * Each test publishes its own version after this. The server is stopped in tearDown, so every
     * test starts it fresh.
     */
    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        ZeusHttp.init(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void aNewerVersionIsOfferedAndOnVivoTheStoreOpens() {
        // Version code 2 is above the version code 1 that the other test shows is not offered, so
        // an offer is expected.
        CoreEndpoints.publishVersion("woods_vivo_key", "com.dordevo.woods", 2, "1.1.0", "修复若干问题", false, "PK-woods-1.1.0");
        UpdateManager.checkUpdate(game);
        // The offer arrives asynchronously as a started activity, and the dialog is opened inside
        // it.
        Waits.until("update offered", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity host = Screens.openDialogActivity(105);
        Dialog dialog = Screens.latestDialog();
        assertEquals("发现新版本", Screens.text(dialog, "zeus_dialog_default_title"));
        assertTrue(Screens.text(dialog, "zeus_dialog_default_content").startsWith("应用：Woods\n版本：1.1.0\n"));
        assertEquals("以后再说", Screens.text(dialog, "zeus_dialog_default_btn_cancel"));

        Screens.click(dialog, "zeus_dialog_default_btn_confirm");      // 立即更新: vivo updates through its store
        Intent store = Screens.nextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://"));
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        CoreEndpoints.publishVersion("woods_vivo_key", "com.dordevo.woods", 1, "1.0.0", "当前版本", false, "PK-woods-1.0.0");
        UpdateManager.checkUpdate(game);
        // Real time for the asynchronous answer. Without this wait, the null check could pass
        // before any answer had come, and would prove nothing.
        Thread.sleep(1500);                                            // the answer has come
        // Runs the main-thread work the answer posted, so an offer would have started an activity
        // by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
