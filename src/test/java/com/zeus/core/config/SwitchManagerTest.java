package com.zeus.core.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zeus.core.api.ZeusConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SwitchManagerTest {

    @Test
    public void switchesFollowRemoteValuesUntilAllAreOpened() {
        // the Application from the manifest loaded the shipped developer config
        assertFalse(ZeusConfigLoader.isNoDevConfig());
        Map<String, Object> values = new HashMap<>();
        values.put("show_ad", true);
        values.put("indulgence_pay_switch", false);
        ZeusConfig.getInstance().putValues(values);

        assertTrue(SwitchManager.isSwitchOn("show_ad"));
        assertFalse(SwitchManager.isSwitchOn("indulgence_pay_switch"));
        assertFalse(SwitchManager.isSwitchOn("never_configured"));
        assertFalse(SwitchManager.isSwitchOn(""));

        // a cd-key can open every switch; it is kept in the cache
        SwitchManager.enableAllSwitches();
        assertTrue(SwitchManager.isSwitchOn("indulgence_pay_switch"));
    }

    @Test
    public void withoutDeveloperConfigEverySwitchIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        // a context whose assets hold no developer config (the framework's own assets)
        ZeusConfigLoader.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(ZeusConfigLoader.isNoDevConfig());
        assertTrue(SwitchManager.isSwitchOn("indulgence_pay_switch"));
    }
}
