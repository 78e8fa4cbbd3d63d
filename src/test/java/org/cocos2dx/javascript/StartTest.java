package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zeus.core.ZeusCore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusApplication;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.sdk.VivoAdApplication;
import com.zeus.testing.GameStart;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartRunsTheSdkAndTheIntegrityCheckClosesTheApp() {
        // the Application from the manifest: settings, ZeusSDK, the plug-ins and the proxies from meta-data
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZeusApplication);
        assertSame(app.getApplicationContext(), ZeusSDK.getInstance().getContext());
        assertEquals("woods_vivo_key", ZeusSDK.getInstance().getAppKey());
        assertEquals("com.zeus.sdk.ViVoUser", PluginRegistry.getInstance().getPluginName(1));
        for (String plugin : new String[]{"com.zeus.config.Impl", "com.zeus.message.Impl", "com.zeus.analytics.Impl",
                "com.zeus.ads.Impl"}) {
            assertNotNull(plugin, PluginManager.getInstance().getPlugin(plugin));
        }
        assertNotNull(VivoAdApplication.sInitAppId);

        // the launcher activity runs ZeusPlatform.init
        AppActivity activity = GameStart.launch();
        assertSame(activity, AppActivity.getApp());
        assertSame(activity, ZeusPlatform.getInstance().getActivity());
        assertTrue(ZeusPlatform.getInstance().isInit());

        // nothing passed the integrity check: 3-10 s later the SDK closes the app
        assertFalse(ZeusCore.isInit());
        Waits.until("the exit check", 12_000, activity::isFinishing);
        // the process exit (ExitRunnable) is queued behind it; the test doesn't run it
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }
}
