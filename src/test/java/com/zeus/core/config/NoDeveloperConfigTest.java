package com.zeus.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zeus.core.ZeusSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A build that ships no developer config: the loader's defaults (in a JVM of its own, the loader keeps statics). */
@RunWith(RobolectricTestRunner.class)
public class NoDeveloperConfigTest {

    @Test
    public void defaultsApplyAndEverySwitchIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        // The system asset manager holds no developer config file, so init takes the no-config
        // path.
        ZeusConfigLoader.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        ZeusSDK sdk = ZeusSDK.getInstance();
        assertTrue(sdk.isNeedPackage());
        // With no config, the app key falls back to the package name.
        assertEquals(app.getPackageName(), sdk.getAppKey());
        assertEquals(0, sdk.getChannelId());
        assertEquals("base_package", sdk.getChannelName());
        assertEquals("test.vendor.example", ZeusConfigLoader.getHost());
        assertTrue(sdk.isTestEnv());
        // No entry table is loaded, so every named entry reads null.
        assertNull(ZeusConfigLoader.getEntry("user_login"));
        // every switch is on
        assertTrue(SwitchManager.isSwitchOn("indulgence_pay_switch"));
    }

}
