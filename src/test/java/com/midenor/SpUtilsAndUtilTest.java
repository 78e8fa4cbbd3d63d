package com.midenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.zeus.core.ZeusCore;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsAndUtilTest {

    @Test
    public void gameDataIsKeptByType() {
        ZeusCore.setInit();
        GameStart.launch();
        SpUtils.put("coins", 5);
        SpUtils.put("name", "woods");
        SpUtils.put("music", true);
        assertEquals(5, SpUtils.get("coins", 0));
        assertEquals("woods", SpUtils.get("name", ""));
        assertEquals(true, SpUtils.get("music", false));
        // A missing key returns the given default in its own type, here a long.
        assertEquals(7L, SpUtils.get("missing", 7L));
        assertTrue(SpUtils.contains("coins"));
        // Exactly the three keys put above, so the launch left nothing else in the store.
        assertEquals(3, SpUtils.getAll().size());

        SpUtils.remove("coins");
        assertFalse(SpUtils.contains("coins"));
        SpUtils.clear();
        assertTrue(SpUtils.getAll().isEmpty());
    }

    @Test
    public void deviceIdAndNetTime() throws Exception {
        ZeusCore.setInit();
        // The Android ID is set before the launch so the game starts with it and reports it as the
        // device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f2b8c1d9e3a4b70");
        GameStart.launch();
        assertEquals("5f2b8c1d9e3a4b70", Util.getDeviceId());

        // the web address is reached through the JVM's proxy setting, here the server stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ZeusServerStandIn.PORT));
        ZeusServerStandIn.start();
        try {
            // Now, rounded down to whole seconds, so a server time without milliseconds still
            // passes. For example, 1234567 ms gives 1234000.
            long before = System.currentTimeMillis() / 1000 * 1000;
            String time = Util.getNetTime();
            assertNotNull(time);
            assertTrue(Long.parseLong(time) >= before && Long.parseLong(time) <= System.currentTimeMillis());
        } finally {
            ZeusServerStandIn.stop();
        }
        assertEquals(null, Util.getNetTime());
    }
}
