package com.zeus.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.banner.BannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.InterstitialVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.interstitial.InterstitialAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.NativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.RewardVideoAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.splash.SplashAd;
import com.zeus.core.ZeusSDK;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.plugin.PluginManager;
import com.zeus.standin.AdsModuleEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * An unpackaged build (no developer config): every com.zeus.ads.api facade shows the default ad plug-in's placeholder
 * ads, held by AdPluginRegistry. The placeholder video's CDN is reached through the Zeus server stand-in as HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultAdPluginTest {

    private static final String VIDEO_URL = "http://cdn.sample-ads.example/sdk/download/video.mp4";

    private final Events events = new Events();
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The context's assets are swapped for the system's, which hold no developer config. The
        // assertion below proves the SDK then takes the build as unpackaged.
        ZeusConfigLoader.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(ZeusSDK.getInstance().isNeedPackage());
        // the modules start again, now as in an unpackaged build
        PluginManager.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdsModuleEndpoints.putCdnFile(VIDEO_URL, "placeholder video bytes");
        ZeusServerStandIn.start();
        // Plain HTTP through HttpURLConnection honours these properties, so the CDN host is never
        // resolved itself.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ZeusServerStandIn.PORT));
    }

    @After
    public void tearDown() {
        // The proxy properties are cleared so later tests in the same JVM don't route through a
        // stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ZeusServerStandIn.stop();
    }

    @Test
    public void bannerIsShownAndClosed() {
        BannerAd.setAdListener(events);
        BannerAd.show(activity, Gravity.TOP, "home");
        // Each entry is "kind platform scene". The default plug-in reports its platform as NONE.
        assertEquals(Arrays.asList("show NONE home"), events.list);
        ImageView close = image(content(activity), "zeus_ads_default_ad_close");
        // The close image sits two levels below the container that carries the layout params.
        ViewGroup container = (ViewGroup) close.getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Only TOP was asked for. The banner is also centred horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);

        close.performClick();
        assertEquals(Arrays.asList("show NONE home", "close NONE home"), events.list);
        assertEquals(View.GONE, container.getVisibility());
        // Closing both hides the container and takes the ad's views out of the content tree.
        assertNull(image(content(activity), "zeus_ads_default_ad_close"));
    }

    @Test
    public void interstitialIsShownClickedAndClosed() {
        InterstitialAd.setAdListener(events);
        InterstitialAd.show(activity, "pause");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        ((View) image(root, "zeus_ads_default_ad_interstitial").getParent()).performClick();
        image(root, "zeus_ads_default_ad_close").performClick();

        assertFalse(dialog.isShowing());
        // the placeholder interstitial has no reward of its own: no onAdReward/onAdRewardFailed
        assertEquals(Arrays.asList("show NONE pause", "click NONE pause", "close NONE pause"), events.list);
    }

    @Test
    public void rewardVideoIsPlayedAndRewarded() throws IOException {
        RewardVideoAd.setAdListener(events);
        RewardVideoAd.show(activity, "revive");
        assertEquals(Arrays.asList("show NONE revive"), events.list);
        // The show only starts an intent. The player activity is built from that intent here,
        // since nothing else launches it.
        ZeusRewardVideoActivity player = openVideoActivity();
        VideoView videoView = find(content(player), v -> v instanceof VideoView);
        ShadowVideoView video = shadowOf(videoView);
        TextView close = find(content(player), v -> v instanceof TextView && "关闭".contentEquals(((TextView) v).getText()));
        assertEquals(View.GONE, close.getVisibility()); // a reward video can't be skipped

        // the player fetches the placeholder video from its CDN
        assertEquals(VIDEO_URL, video.getVideoURIString());
        assertEquals("placeholder video bytes", download(video.getVideoURIString()));
        // The VideoView never prepares or completes by itself, so its listeners are called by
        // hand. Screens.idle runs whatever they post.
        video.getOnPreparedListener().onPrepared(null);
        Screens.idle();
        video.getOnCompletionListener().onCompletion(null);
        Screens.idle();
        // The close label appears only once the video has completed.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        Screens.idle();

        assertTrue(player.isFinishing());
        // The reward comes after the close, as the last event.
        assertEquals(Arrays.asList("show NONE revive", "play start", "play finish", "close NONE revive", "reward"),
                events.list);

        // once destroyed, the game hears nothing more of a video still playing
        events.list.clear();
        RewardVideoAd.show(activity, "revive");
        ZeusRewardVideoActivity second = openVideoActivity();
        // Destroying before the prepared callback means no "play start" reaches the listener.
        RewardVideoAd.destroy();
        shadowOf((VideoView) find(content(second), v -> v instanceof VideoView)).getOnPreparedListener().onPrepared(null);
        Screens.idle();
        assertEquals(Arrays.asList("show NONE revive"), events.list);
    }

    @Test
    public void leavingARewardVideoEarlyOrAPlayErrorGivesNoRewardWhileAnInterstitialVideoCanBeSkipped() {
        RewardVideoAd.setAdListener(events);
        RewardVideoAd.show(activity, "revive");
        // A controller is kept so the lifecycle can be driven to destroy by hand.
        ActivityController<ZeusRewardVideoActivity> early = Robolectric.buildActivity(ZeusRewardVideoActivity.class,
                Screens.nextStartedActivity()).setup();
        VideoView earlyVideo = find(content(early.get()), v -> v instanceof VideoView);
        shadowOf(earlyVideo).getOnPreparedListener().onPrepared(null);
        // Back is ignored while a reward video plays: the activity doesn't finish.
        early.get().onBackPressed();
        assertFalse(early.get().isFinishing());
        early.pause().stop().destroy();
        Screens.idle();
        assertEquals(Arrays.asList("show NONE revive", "play start", "close NONE revive", "reward failed"), events.list);

        // a play error ends the ad: the unpackaged build has no interstitial to fall back on
        events.list.clear();
        RewardVideoAd.show(activity, "revive");
        ZeusRewardVideoActivity failing = openVideoActivity();
        VideoView failingVideo = find(content(failing), v -> v instanceof VideoView);
        shadowOf(failingVideo).getOnErrorListener().onError(null, 1, -1004);
        Screens.idle();
        assertTrue(failing.isFinishing());
        // After an error there is neither a close nor a "reward failed".
        assertEquals(Arrays.asList("show NONE revive", "error 1402"), events.list);

        events.list.clear();
        InterstitialVideoAd.setAdListener(events);
        InterstitialVideoAd.show(activity, "break");
        ZeusRewardVideoActivity skippable = openVideoActivity();
        TextView close = find(content(skippable), v -> v instanceof TextView && "关闭".contentEquals(((TextView) v).getText()));
        // Unlike the reward video, the close label is shown from the start.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        Screens.idle();
        assertEquals(Arrays.asList("show NONE break", "close NONE break"), events.list);
    }

    @Test
    public void nativeAdIsShownWhereAskedHiddenAndTakenDownWithItsActivity() {
        // Paired with onDestroy below, which is expected to take the native ad down.
        PluginManager.getInstance().onCreate(activity);
        NativeAd.setAdListener(events);
        // The last four arguments become width 300, height 200, left margin 10 and top margin 20
        // of the container.
        NativeAd.show(activity, "feed", 300, 200, 10, 20);
        ImageView image = image(content(activity), "zeus_ads_default_ad_interstitial");
        ViewGroup container = (ViewGroup) image.getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Arrays.asList(300, 200, 10, 20), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals(View.VISIBLE, container.getVisibility());

        NativeAd.hide();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(image(content(activity), "zeus_ads_default_ad_interstitial"));
        assertEquals(Arrays.asList("show NONE feed", "close NONE feed"), events.list);
        NativeAd.show(activity, "feed", 300, 200, 10, 20);
        // Destroy hides the ad without a close event: the list below gains no second "close".
        NativeAd.destroy();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("show NONE feed", "close NONE feed", "show NONE feed"), events.list);

        // the registry's plug-in holds the ad: the activity's end takes it down
        NativeAd.show(activity, "feed", 300, 200, 10, 20);
        assertNotNull(image(content(activity), "zeus_ads_default_ad_interstitial"));
        PluginManager.getInstance().onDestroy();
        assertNull(image(content(activity), "zeus_ads_default_ad_interstitial"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void splashHasNoPlaceholderAd() {
        SplashAd.setAdListener(events);
        // A null container and an empty one fail with different codes. Nothing is ever added to
        // the container.
        SplashAd.show(activity, null, 3000, "launch");
        FrameLayout container = new FrameLayout(activity);
        SplashAd.show(activity, container, 3000, "launch");
        // show_ad is off: the default plug-in isn't chosen
        assertEquals(Arrays.asList("error 1201", "error 1202"), events.list);
        assertEquals(0, container.getChildCount());
    }

    /**
     * The intent the last show started must target the reward video player, which also plays
     * interstitial videos.
     */
    private ZeusRewardVideoActivity openVideoActivity() {
        Intent intent = Screens.nextStartedActivity();
        assertEquals(ZeusRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZeusRewardVideoActivity.class, intent).setup().get();
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The ImageView showing the named drawable, or null. */
    private static ImageView image(ViewGroup root, String drawableName) {
        // getIdentifier gives 0 for an unknown name. Without this check a renamed drawable would
        // silently match nothing.
        int id = root.getResources().getIdentifier(drawableName, "drawable", root.getContext().getPackageName());
        assertTrue("no drawable " + drawableName, id != 0);
        // Matched by the resource id the drawable was created from, not by view id.
        return find(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Predicate<View> what) {
        if (what.test(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As the media player would: the file at the URL (plain HTTP honours the JVM's proxy settings). */
    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the game would hear from the facades. */
    private static class Events implements IBannerAdListener, IInterstitialAdListener, IInterstitialVideoAdListener,
            INativeAdListener, IRewardVideoAdListener, ISplashAdListener {
        /**
         * One line per callback in call order. Errors keep only their code.
         */
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdShow(AdPlatform adPlatform, String scene) {
            list.add("show " + adPlatform + " " + scene);
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String scene) {
            list.add("close " + adPlatform + " " + scene);
        }

        @Override
        public void onAdClick(AdPlatform adPlatform, String scene) {
            list.add("click " + adPlatform + " " + scene);
        }

        @Override
        public void onAdError(int code, String msg) {
            list.add("error " + code);
        }

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onVideoPlayStart() {
            list.add("play start");
        }

        @Override
        public void onVideoPlayFinish() {
            list.add("play finish");
        }

        @Override
        public void onAdReward() {
            list.add("reward");
        }

        @Override
        public void onAdRewardFailed() {
            list.add("reward failed");
        }
    }
}
