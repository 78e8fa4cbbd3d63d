package com.zeus.core.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.core.api.ZeusConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Remote values put into ZeusConfig are what isSwitchOn reads while a developer config is
        // loaded.
        ZeusConfig.getInstance().putValues(values);

        assertTrue(SwitchManager.isSwitchOn("show_ad"));
        assertFalse(SwitchManager.isSwitchOn("indulgence_pay_switch"));
        // A key with no value, and the empty key, both count as off.
        assertFalse(SwitchManager.isSwitchOn("never_configured"));
        assertFalse(SwitchManager.isSwitchOn(""));

        // a cd-key can open every switch; it is kept in the cache
        SwitchManager.enableAllSwitches();
        // After enableAllSwitches, even a switch set false reads on.
        assertTrue(SwitchManager.isSwitchOn("indulgence_pay_switch"));
    }
}
