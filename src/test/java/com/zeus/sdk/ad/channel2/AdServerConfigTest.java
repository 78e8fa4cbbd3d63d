package com.zeus.sdk.ad.channel2;

import static com.zeus.sdk.ad.GameLaunch.APP_KEY;
import static com.zeus.sdk.ad.GameLaunch.CHANNEL;
import static com.zeus.sdk.ad.GameLaunch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevo.sdk.AdSdk;
import com.zeus.sdk.ad.GameLaunch;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.standin.AdEndpoints;
import com.zeus.standin.ZeusServerStandIn;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** What the Zeus server's ad entries decide: the scene ratios (load_ad_config) and the position ids (load_ad_param2). */
@RunWith(RobolectricTestRunner.class)
public class AdServerConfigTest {

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // the vivo video position the server names never fills; its native position differs from the shipped one
        AdEndpoints.putAdParams(APP_KEY, CHANNEL, "vivo", "{\"cpAppId\":\"6b2d4f81c3a94e57b1f2d3c4a5e6f7a9\","
                + "\"bannerId\":\"b2d4f6a8c1\",\"interstitialId\":\"c3e5a7b9d2\",\"nativeId\":\"7b3d5f9a2d\",\"videoId\":\"e5a7c9d2f0\"}");
        // the remote native ad strategy asks for the native banner every time
        activity = GameLaunch.launch("{\"show_ad\":true,\"native_ad_strategy\":{\"NATIVE_BANNER\":{\"r\":100}}}", "{\"banner\":[{\"sence\":\"home\",\"ratio\":100},"
                + "{\"sence\":\"shop\",\"ratio\":0}],\"video\":[{\"sence\":\"revive\",\"ratio\":100}],"
                + "\"stream\":[{\"sence\":\"result\",\"ratio\":100}]}").get();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void sceneRatiosAndTheNativeStrategyDecideTheBanner() {
        AdSdk.showBanner("shop");        // ratio 0
        AdSdk.showBanner("settings");    // no such scene on the server
        // Both requests get time to load, so the check below shows that neither scene produced a
        // banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(bannerShown(activity));
        AdSdk.showBanner("home");        // ratio 100
        // The native banner comes in two layouts, and either counts as shown.
        until("native banner shown", () -> bannerShown(activity)
                && (shown("ares_vivo_native_banner_ad_type_2") || shown("ares_vivo_iv_native_banner_ad_img")));
        // The close button can appear after the banner itself, so it is awaited separately.
        until("its close button", () -> shown("ares_vivo_iv_native_banner_ad_close_3"));
        activity.findViewById(id("ares_vivo_iv_native_banner_ad_close_3")).performClick();
        // Closing removes the banner at once; no looper time is needed before the check.
        assertFalse(bannerShown(activity));
    }

    @Test
    public void theServersPositionIdsReplaceTheShippedOnes() {
        // The server's native id replaces the shipped one only after load_ad_param2 is answered,
        // so the test waits for it.
        until("ad params", () -> "7b3d5f9a2d".equals(PluginTools.getNativeId(AdChannel.VIVO_AD)));
        assertTrue(AdEndpoints.received().contains("load_ad_param2?appKey=woods_vivo_key&channel=vivo&adChannel=vivo"));

        AdSdk.showNativeAds("result", 0, 600, 300, 200);
        until("native ad shown", () -> shown("ares_vivo_tv_native_ad_title"));
        // The title ends with the last four characters of the server's native id "7b3d5f9a2d", so
        // the shipped id was not used.
        assertEquals("vivo native ad 9a2d", ((TextView) activity.findViewById(id("ares_vivo_tv_native_ad_title"))).getText().toString());

        // Five checks one second apart show the video stays unfilled for at least 5 s.
        for (int i = 0; i < 5; i++) {                     // the video position never fills
            assertFalse(AdSdk.hasAwardAd("revive"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private int id(String name) {
        // This returns 0 for an unknown name, and findViewById then finds nothing.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private boolean shown(String idName) {
        View view = activity.findViewById(id(idName));
        // isShown also requires every ancestor to be visible.
        return view != null && view.isShown();
    }

    /** Whether a banner shows in its bottom-centre container of the activity's content. */
    static boolean bannerShown(Activity activity) {
        // Every child of content is taken to carry FrameLayout.LayoutParams, and a bottom-centre
        // one to be a ViewGroup.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                    && ((ViewGroup) child).getChildCount() > 0 && ((ViewGroup) child).getChildAt(0).isShown()) {
                return true;
            }
        }
        return false;
    }
}
