package com.zeus.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.defaultad.DefaultAdPlugin;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.plugin.PluginManager;
import com.zeus.standin.AdEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** The ad module's platform choice from the server's weights (load_ad_aggre), loaded when the player is authenticated. */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformSelectorTest {

    /**
     * The plug-ins are fields so the selector's results can be compared by identity.
     */
    private final IAdPlugin gdt = plugin(AdPlatform.GDT_AD);
    private final IAdPlugin vivo = plugin(AdPlatform.VIVO_AD);
    /**
     * EnumMap keys iterate in AdPlatform's declaration order.
     */
    private final Map<AdPlatform, IAdPlugin> plugins = new EnumMap<>(AdPlatform.class);

    @Before
    public void setUp() throws Exception {
        plugins.put(AdPlatform.GDT_AD, gdt);
        plugins.put(AdPlatform.VIVO_AD, vivo);
        // Video weighs gdt 0 and vivo 100. Banner weighs only gdt. Interstitial has no entry at
        // all.
        AdEndpoints.putAdAggregation("woods_vivo_key", "vivo",
                "[{\"adtype\":\"video\",\"plats\":[{\"adplat\":\"gdt\",\"ratio\":0},{\"adplat\":\"vivo\",\"ratio\":100}]},"
                        + "{\"adtype\":\"banner\",\"plats\":[{\"adplat\":\"gdt\",\"ratio\":100}]}]");
        // Selection needs show_ad on, which comes from this remote config.
        ZeusServerStandIn.putRemoteConfig("woods_vivo_key", "[]", "{\"show_ad\":true}");
        ZeusServerStandIn.start();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void theServersWeightsOrderAndFilterThePlatforms() {
        // as after ZeusPlatform.init and a login: the HTTP client is up and the plug-ins hear of the auth
        ZeusHttp.init(RuntimeEnvironment.getApplication());
        PluginManager.getInstance().onAuthSuccess();
        // Both the weights and show_ad arrive asynchronously after the auth, so the wait covers
        // each.
        Waits.until("weights and remote config",
                () -> AdPlatformSelector.remoteConfigs != null && ZeusConfig.getInstance().getBoolean("show_ad"));
        assertTrue(AdEndpoints.received().contains("load_ad_aggre?appKey=woods_vivo_key&channel=vivo"));

        // Repeated so a 100-to-0 order isn't passed by chance. The 0-weight gdt is still listed,
        // last.
        for (int i = 0; i < 10; i++) {
            assertEquals(Arrays.asList(vivo, gdt), AdPlatformSelector.selectPlugins(AdType.VIDEO, plugins)); // 100 : 0
        }
        // Vivo has no banner weight and is left out.
        assertEquals(Arrays.asList(gdt), AdPlatformSelector.selectPlugins(AdType.BANNER, plugins));    // only gdt weighed
        assertEquals(2, AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL, plugins).size());        // no weights
    }

    @Test
    public void aPlayerMarkedNoAdGetsNoPlatformUnlessTheCallIgnoresLimits() {
        ZeusConfig.getInstance().putValues(showAd(true));
        assertEquals(2, AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL, plugins).size());
        // The no-ad mark makes selectPlugins return null, while selectPluginsWithoutLimits ignores
        // it.
        ZeusCache.getInstance().saveBoolean("ads_is_no_ad", true);
        assertNull(AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL, plugins));
        assertEquals(2, AdPlatformSelector.selectPluginsWithoutLimits(AdType.INTERSTITIAL, plugins).size());

        // show_ad off: no platform at all
        ZeusConfig.getInstance().putValues(showAd(false));
        // With show_ad off, even the call without limits gives null.
        assertNull(AdPlatformSelector.selectPluginsWithoutLimits(AdType.INTERSTITIAL, plugins));
    }

    private static Map<String, Object> showAd(boolean on) {
        Map<String, Object> values = new HashMap<>();
        values.put("show_ad", on);
        return values;
    }

    /** A channel's ad plug-in (none ships in this build): the default plug-in's ads under the channel's platform. */
    private static IAdPlugin plugin(AdPlatform platform) {
        // Each call gives a new instance, so the two plug-ins are distinct objects.
        return new DefaultAdPlugin() {
            @Override
            public AdPlatform getAdPlatform() {
                return platform;
            }
        };
    }
}
