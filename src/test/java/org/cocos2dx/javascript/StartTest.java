package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordevo.sdk.Commons;
import com.zeus.core.ZeusCore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusApplication;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.host.GameConsole;
import com.zeus.sdk.VivoAdApplication;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.GameStart;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void theStartRunsTheSdkAndTheIntegrityCheckClosesTheApp() throws Exception {
        // the Application from the manifest: settings, ZeusSDK, the plug-ins and the proxies from meta-data
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application the manifest names, so the SDK set-up in
        // ZeusApplication has run before the test.
        assertTrue(app instanceof ZeusApplication);
        assertSame(app.getApplicationContext(), ZeusSDK.getInstance().getContext());
        assertEquals("woods_vivo_key", ZeusSDK.getInstance().getAppKey());
        assertEquals("com.zeus.sdk.ViVoUser", PluginRegistry.getInstance().getPluginName(1));
        for (String plugin : new String[]{"com.zeus.config.Impl", "com.zeus.message.Impl", "com.zeus.analytics.Impl",
                "com.zeus.ads.Impl"}) {
            assertNotNull(plugin, PluginManager.getInstance().getPlugin(plugin));
        }
        assertNotNull(VivoAdApplication.sInitAppId);

        // the server holds the operators' data that the start command reads
        GameConsole.seedServer();
        ZeusServerStandIn.start();

        // the launcher activity runs ZeusPlatform.init
        AppActivity activity = GameStart.launch();
        assertSame(activity, AppActivity.getApp());
        assertSame(activity, ZeusPlatform.getInstance().getActivity());
        assertTrue(ZeusPlatform.getInstance().isInit());

        // the remote config is fetched as soon as the HTTP layer is up, before any login
        Waits.until("the remote config", () -> "3".equals(Commons.getCloseTime()));
        assertEquals(0, ZeusSDK.getInstance().getUserId());

        // 2 s later the vivo sign-in, then the Zeus login of the app the data names
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until("the Zeus login", () -> ZeusSDK.getInstance().getUserId() != 0);

        // nothing passed the integrity check: 3-10 s later the SDK closes the app
        assertFalse(ZeusCore.isInit());
        // 12 s covers the 10 s upper end of the exit delay; the 10 s default would be too tight.
        Waits.until("the exit check", 12_000, activity::isFinishing);
        // the process exit (ExitRunnable) is queued behind it; the test doesn't run it
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }
}
