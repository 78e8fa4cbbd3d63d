package com.zeus.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.plugin.PluginManager;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Before
    public void setUp() throws Exception {
        // Each conditional key has a conditional entry followed by one without a condition.
        // closeDelay resolves to 3 because vivo is in the channel list. show_ad falls back to
        // false because the huawei condition fails. The last argument holds plain key/value
        // config.
        ZeusServerStandIn.putRemoteConfig("woods_vivo_key",
                "[{\"key\":\"closeDelay\",\"value\":3,\"condition\":\"channel in oppo,vivo && app_version >= 1\"},"
                        + "{\"key\":\"closeDelay\",\"value\":9},"
                        + "{\"key\":\"show_ad\",\"value\":true,\"condition\":\"channel == huawei\"},"
                        + "{\"key\":\"show_ad\",\"value\":false}]",
                "{\"give_gold\":\"100\",\"es_analytics_switch\":true}");
        ZeusServerStandIn.start();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void fetchedConditionsAnswerAndAFailedFetchKeepsTheCache() {
        ZeusRemoteConfig config = ZeusRemoteConfig.getInstance();
        // Clearing both keys means the wait below passes only once freshly fetched values are in.
        Map<String, Object> stale = new HashMap<>();
        stale.put("closeDelay", null);
        stale.put("give_gold", null);
        ZeusConfig.getInstance().putValues(stale);
        // as after ZeusPlatform.init and a login: the HTTP client is up and the plug-ins hear of the auth
        ZeusHttp.init(RuntimeEnvironment.getApplication());
        // The fetch starts when the plug-ins hear of the auth.
        PluginManager.getInstance().onAuthSuccess();
        Waits.until("remote config", () -> config.getInt("closeDelay") != 0 && config.getString("give_gold") != null);

        assertEquals(3, config.getInt("closeDelay"));      // the vivo condition holds
        assertFalse(config.getBoolean("show_ad"));          // the huawei one doesn't: default
        assertEquals("100", config.getString("give_gold"));
        assertTrue(config.getBoolean("es_analytics_switch"));
        // The fetched config must be cached before the server stops. Otherwise the second half has
        // nothing to fall back on.
        Waits.until("cached config", () -> !ZeusCache.getInstance().getString("KEY_REMOTE_CONDITION_CONFIG").isEmpty());

        // the server is gone: at the next start the cached values come back and stay
        ZeusServerStandIn.stop();
        // Cleared again, so the values awaited below can come only from the cache.
        ZeusConfig.getInstance().putValues(stale);
        // Re-initialising the plug-ins stands for the next start.
        PluginManager.getInstance().init(RuntimeEnvironment.getApplication());
        PluginManager.getInstance().onAuthSuccess();
        Waits.until("cached values", () -> config.getInt("closeDelay") == 3);
        assertEquals("100", config.getString("give_gold"));
    }
}
