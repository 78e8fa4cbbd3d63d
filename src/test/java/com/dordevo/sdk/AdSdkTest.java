package com.dordevo.sdk;

import static com.zeus.sdk.ad.GameLaunch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.mobilead.video.VivoVideoAd;
import com.zeus.sdk.ad.GameLaunch;
import com.zeus.sdk.ad.VivoNativeInterstitialAdDialog;
import com.zeus.standin.ZeusServerStandIn;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's ad calls (AdSdk, Commons) through AresAdSdk and the vivo ad plug-in to the vivo ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // The app is launched with the show_ad switch on and one ad config entry for every scene
        // these tests use.
        activity = GameLaunch.launch("{\"show_ad\":true}",
                "{\"banner\":[{\"sence\":\"home\",\"ratio\":100}],"
                        + "\"interstitial\":[{\"sence\":\"pass\",\"ratio\":100},{\"sence\":\"exit\",\"ratio\":100}],"
                        + "\"interstitialVideo\":[{\"sence\":\"stage\",\"ratio\":100}],"
                        + "\"video\":[{\"sence\":\"revive\",\"ratio\":100}],"
                        + "\"stream\":[{\"sence\":\"result\",\"ratio\":100},{\"sence\":\"redbag\",\"ratio\":100},"
                        + "{\"sence\":\"nativeIcon\",\"ratio\":100}]}").get();
        content = activity.findViewById(android.R.id.content);
        // Scripts from the launch are cleared so that assertions see only what the test itself
        // caused.
        Cocos2dxJavascriptJavaBridge.clearScripts();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void bannerIsAttachedAtTheBottomAndRemovedAgain() {
        AdSdk.showBanner("home");
        until("banner shown", () -> bannerContainer() != null && bannerContainer().getChildCount() == 1
                && bannerContainer().getChildAt(0).isShown());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) bannerContainer().getLayoutParams()).gravity);

        AdSdk.closeBanner();
        until("banner removed", () -> bannerContainer().getChildCount() == 0);
        // Closing the banner reports the scene back to the game.
        assertTrue(Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"home\")"));

        AdSdk.showBanner("home");
        until("banner shown again", () -> bannerContainer().getChildCount() == 1);
        AdSdk.closeAd("Banner");   // not an ad type's name: refused, nothing closed
        until("looper idle", () -> true);
        assertEquals(1, bannerContainer().getChildCount());
        AdSdk.closeAd("BANNER");
        until("banner closed by type", () -> bannerContainer().getChildCount() == 0);
    }

    @Test
    public void interstitialsShowAndReportTheirClose() {
        AdSdk.showInterstitial("pass");
        Dialog first = showingInterstitial();
        close(first);
        until("close callback", () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"pass\")"));

        // vivo has no interstitial video: the interstitial video scene shows an interstitial
        AdSdk.showInterstitialVideo("stage");
        Dialog second = showingInterstitial();
        // The second scene gets a new dialog, not the reused first one.
        assertTrue(second != first);
        close(second);
        until("close callback", () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"stage\")"));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenPlayedToItsEnd() {
        until("video ready", () -> AdSdk.hasAwardAd("revive"));
        AdSdk.showVideo("revive", true);
        // Closing the video before its end must give no reward. This is checked after the next
        // video is ready.
        until("video playing, then closed early", VivoVideoAd::closePlayingVideo);
        until("close callback", () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"revive\")"));

        until("next video ready", () -> AdSdk.hasAwardAd("revive"));
        assertFalse(Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.videoCallBack(\"revive\")"));
        AdSdk.showVideo("revive", true);
        until("video playing, then played to its end", VivoVideoAd::playPlayingVideoToEnd);
        until("reward callback", () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.videoCallBack(\"revive\")"));
    }

    @Test
    public void nativeAdsShowAtTheGivenPlaceAndHide() {
        AdSdk.showNativeAds("result", 20, 900, 600, 200);
        FrameLayout layout = nativeLayout();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(20, params.leftMargin);
        assertEquals(900 - 200, params.topMargin);      // the game gives the bottom edge
        assertEquals(600, params.width);

        AdSdk.hiddenNativeAds();
        until("native ad hidden", () -> layout.getChildCount() == 0);
        assertTrue(Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"result\")"));

        AdSdk.showRedBagNativeAds("redbag", 20, 900, 600, 200);
        // The red bag variant sits 115 higher than the plain native ad. With bottom 900 and height
        // 200 that is 900 - 200 - 115 = 585.
        assertEquals(900 - 200 - 115, ((FrameLayout.LayoutParams) nativeLayout().getLayoutParams()).topMargin);
    }

    @Test
    public void vivoServesNoIconAd() {
        Commons.iconads("10", "20", "1");
        // vivo serves no icon ad, so the request ends in one error logged under this tag.
        until("icon ad error", () -> ShadowLog.getLogsForTag("图片Error:").size() == 1);
        assertEquals("can't show or don't support.", ShadowLog.getLogsForTag("图片Error:").get(0).msg);
        Commons.hiddenIconAds();
        until("looper idle", () -> true);
        // Hiding an icon ad that never showed sends no icon callback.
        assertFalse(Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.iconCallBack()"));
    }

    @Test
    public void adSettingsAndSwitches() {
        assertTrue(AdSdk.isIncludeAd());                 // ZEUS_SDK_ADD_AD of the developer config
        assertTrue(AdSdk.swichState("show_ad"));         // a remote switch
        assertFalse(AdSdk.swichState("show_hermes_ad")); // not configured
    }

    @Test
    public void exitShowsTheVivoExitThenTheExitInterstitial() {
        Commons.exitDordevoSdk();
        until("vivo exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        Dialog interstitial = showingInterstitial();   // the "exit" scene
        // The negative button only dismisses the vivo exit dialog, and the game keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until("vivo exit dialog closed", () -> !exit.isShowing());
        assertFalse(activity.isFinishing());
        close(interstitial);
        until("close callback", () -> Cocos2dxJavascriptJavaBridge.getScripts().contains("dordevo_callBack.closeADCallBack(\"exit\")"));
    }

    /**
     * The banner container is recognised by its bottom-centre gravity. This returns null until a
     * banner has been attached.
     */
    private FrameLayout bannerContainer() {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                return (FrameLayout) child;
            }
        }
        return null;
    }

    /** The native ad's layout: the content's child with the given place, once the ad is in it. */
    private FrameLayout nativeLayout() {
        // A one-element array is used because the lambda cannot assign a local variable.
        final FrameLayout[] found = new FrameLayout[1];
        until("native ad shown", () -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                // The native layout is recognised by the left margin of 20 that the tests pass. It
                // also needs exactly one child and must be shown.
                if (child instanceof FrameLayout && ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin == 20
                        && ((FrameLayout) child).getChildCount() == 1 && child.isShown()) {
                    found[0] = (FrameLayout) child;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The interstitial on screen: the vivo SDK's own, or the vivo plug-in's native interstitial. */
    private static Dialog showingInterstitial() {
        // Either dialog type counts, since vivo may answer with its own interstitial or with the
        // plug-in's native one.
        until("interstitial shown", () -> (ShadowDialog.getLatestDialog() instanceof InterstitialDialog
                || ShadowDialog.getLatestDialog() instanceof VivoNativeInterstitialAdDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Closes an interstitial as the player does: the native one by its close button once it shows. */
    private void close(Dialog dialog) {
        if (dialog instanceof VivoNativeInterstitialAdDialog) {
            View closeButton = dialog.findViewById(activity.getResources().getIdentifier(
                    "ares_vivo_iv_native_interstitial_ad_close", "id", activity.getPackageName()));
            // The close button stays hidden for the configured delay, so the test must wait for
            // it.
            until("close button", closeButton::isShown);
            closeButton.performClick();
        } else {
            dialog.dismiss();
        }
        until("interstitial closed", () -> !dialog.isShowing());
    }
}
