package com.zeus.sdk.ad.channel2;

import static com.zeus.sdk.ad.GameLaunch.APP_KEY;
import static com.zeus.sdk.ad.GameLaunch.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dordevo.sdk.AdSdk;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.sdk.ad.GameLaunch;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The remote switches that let the channel's ads be shown: show_ad, show_ad_duration (minutes played), show_ad_pay (yuan paid). */
@RunWith(RobolectricTestRunner.class)
public class AdChannelSelectorTest {

    private AppActivity activity;

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void remoteSwitchesDecideWhetherTheChannelsAdsShow() throws Exception {
        // The portrait for this device says 600 fen, 6 yuan, paid; it is seeded before launch so
        // the login fetches it.
        CoreEndpoints.putUserPortrait(DeviceUuid.getUuid(RuntimeEnvironment.getApplication()), 600, false, false, "");
        activity = GameLaunch.launch("{\"show_ad\":false,\"show_ad_duration\":0,\"show_ad_pay\":10}",
                "{\"banner\":[{\"sence\":\"home\",\"ratio\":100}]}").get();
        until("user portrait", () -> UserPortraitManager.getPayAmount() == 600);   // 6 yuan paid
        // With show_ad false the switch is off and no banner shows, whatever the other two say.
        assertFalse(AdSdk.swichState("show_ad"));
        assertFalse(showsBanner());

        remoteConfig("{\"show_ad\":true,\"show_ad_duration\":30,\"show_ad_pay\":10}");   // not played 30 minutes yet
        assertFalse(showsBanner());

        // 6 yuan paid is under the 10-yuan limit and no play time is required, so the banner
        // shows.
        remoteConfig("{\"show_ad\":true,\"show_ad_duration\":0,\"show_ad_pay\":10}");
        assertTrue(showsBanner());
        // The banner is closed so the next check starts with none on screen.
        AdSdk.closeBanner();

        remoteConfig("{\"show_ad\":true,\"show_ad_duration\":0,\"show_ad_pay\":5}");     // paid more than 5 yuan: no ads
        assertFalse(showsBanner());
        remoteConfig("{\"show_ad\":true,\"show_ad_duration\":0,\"show_ad_pay\":10}");    // and for good
        assertFalse(showsBanner());
    }

    /** The operators change the remote config; the SDK fetches it again at the next auth. */
    private static void remoteConfig(String keyValues) {
        ZeusServerStandIn.putRemoteConfig(APP_KEY, "[]", keyValues);
        // Rerunning the auth handler refetches the remote config from the server.
        PluginManager.getInstance().onAuthSuccess();
        Map<String, Object> values = JSON.parseObject(keyValues);
        // Values are compared as strings: true reads back as "true", 30 as "30".
        until("remote config", () -> values.entrySet().stream()
                .allMatch(e -> String.valueOf(e.getValue()).equals(ZeusConfig.getInstance().getString(e.getKey()))));
    }

    private boolean showsBanner() {
        AdSdk.showBanner("home");
        // Two seconds of looper time let the banner load and attach before it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return AdServerConfigTest.bannerShown(activity);
    }
}
