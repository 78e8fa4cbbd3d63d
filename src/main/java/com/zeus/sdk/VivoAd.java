/*
 * Adapts the vivo ad channel to the IAdAdapter contract for splash, banner, native banner,
 * interstitial, native interstitial, video and native ads. Each show or create path reads the
 * current position id from PluginTools, requires VivoAdApplication.sInitAppId to be set, checks
 * the activity and container, then builds or reuses one held ad object per kind and drives it.
 * Failures are reported through ChannelCallbackHelper with a code and message, except splash,
 * which reports to its own listener. Held ads are replaced when the configured position id changes
 * or a different activity is used, as recorded by hashCode in mActivityHashValue. The has* methods
 * return false and schedule creation on first use, so availability can only turn true on a later
 * call.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.VivoBannerAd;
import com.zeus.sdk.ad.VivoBaseInterstitialAd;
import com.zeus.sdk.ad.VivoInterstitialAd;
import com.zeus.sdk.ad.VivoNativeAd;
import com.zeus.sdk.ad.VivoNativeBannerAd;
import com.zeus.sdk.ad.VivoNativeInterstitialAd;
import com.zeus.sdk.ad.VivoSplashAd;
import com.zeus.sdk.ad.VivoVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.HashMap;
import java.util.Map;

public class VivoAd extends IAdAdapter {

    public static final String TAG = VivoAd.class.getName();

    private VivoSplashAd mSplashAd;
    /**
     * Position id last read for splash; it is re-read from PluginTools on every showSplashAd call.
     */
    private String mSplashPosId;

    private VivoBannerAd mBannerAd;
    /**
     * Position id mBannerAd was built for. It is replaced only by a non-empty configured id that
     * differs, so an empty configured id keeps the previous value.
     */
    private String mBannerPosId;

    /**
     * Reused across showBannerAd calls while the native id and activity stay the same, unlike
     * mBannerAd, which is rebuilt on every successful show.
     */
    private VivoNativeBannerAd mNativeBannerAd;

    /**
     * Held through the shared base type; only VivoInterstitialAd instances are assigned to it.
     */
    private VivoBaseInterstitialAd mInterstitialAd;
    private String mInterstitialPosId;

    /**
     * Same base type as mInterstitialAd, but only VivoNativeInterstitialAd instances are assigned
     * to it.
     */
    private VivoBaseInterstitialAd mNativeInterstitialAd;

    private VivoVideoAd mVideoAd;
    private String mVideoPosId;

    private VivoNativeAd mNativeAd;
    /**
     * Shared by the native banner, native interstitial and native ad paths. Whichever path first
     * sees a changed native id updates this field and destroys only its own ad object; the other
     * paths then compare against the new value.
     */
    private String mNativePosId;
    /**
     * Both the title and the description must be non-empty before a splash ad is built.
     */
    private String mSplashAdTitle;
    private String mSplashAdDesc;

    /**
     * Passed to VivoNativeAd.show; these stay 0 until setNativeAdSize is called.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;

    /**
     * Maps each ad kind to the hashCode of the activity it was last built with. The create paths
     * compare against it to rebuild ads for a new activity, and onActivityDestroy uses it to close
     * ads tied to the dying activity.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();

    /**
     * The activity argument is not stored; every show and has call supplies its own activity.
     */
    public VivoAd(Activity activity) {

    }

    @Override
    public void init() {
        // Only logs the plugin and vivo SDK versions; no SDK setup happens here.
        LogUtils.i(TAG, "[vivo ad plugin init] version=v1.18.0");
        LogUtils.i(TAG, "[vivo ad sdk init] version=" + PluginTools.getAdSdkVersion(AdChannel.VIVO_AD));
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.VIVO_AD;
    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> cls, ViewGroup container, int drawable, String orientation, ISplashAdListener listener) {

        // Checks run in a fixed order: app id, position id, title and description, activity,
        // container, then permission. The first failure goes to the listener, if it is non-null,
        // and returns before any splash object is built.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            if (listener != null) {
                listener.onAdFailed("appId is null.");
            }
            return;
        }

        mSplashPosId = PluginTools.getSplashId(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) {
                listener.onAdFailed("splash posId is null.");
            }
            return;
        }

        mSplashAdTitle = PluginTools.getSplashTitle(AdChannel.VIVO_AD);
        mSplashAdDesc = PluginTools.getSplashDesc(AdChannel.VIVO_AD);

        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) {
                listener.onAdFailed("splash ad title or desc is null.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (container == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            if (listener != null) {
                listener.onAdFailed("no permission.");
            }
            return;
        }

        // Nothing further is called on the splash object here, so everything it needs, including
        // the listener, is handed to the constructor.
        mSplashAd = new VivoSplashAd(activity, container, mSplashPosId, mSplashAdTitle, mSplashAdDesc, orientation, listener);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String orientation, boolean pay) {
        // The strategy picks which banner kind to try first. If the first kind fails any check and
        // returns false, the other kind is tried once with the same arguments. For example, when
        // useNative is true and the native id is empty, the general banner is shown instead.
        boolean useNativeBanner = NativeAdStrategyHelper.useNative(AdType.NATIVE_BANNER);
        if (useNativeBanner) {
            boolean showNativeBanner = showVivoNativeBannerAd(activity, container, orientation, pay);
            if (!showNativeBanner) {
                showGeneralBannerAd(activity, container, orientation, pay);
            }
        } else {
            boolean showGeneralBanner = showGeneralBannerAd(activity, container, orientation, pay);
            if (!showGeneralBanner) {
                showVivoNativeBannerAd(activity, container, orientation, pay);
            }
        }
    }

    /**
     * Returns true only after a VivoBannerAd has been built and shown. Every false return is
     * preceded by an ERROR_AD callback for AdType.BANNER.
     */
    public boolean showGeneralBannerAd(Activity activity, ViewGroup container, String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.BANNER, orientation, pay);
            return false;
        }

        // A changed, non-empty banner id destroys the banner built for the old id before the new
        // id is stored.
        String bannerId = PluginTools.getBannerId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(bannerId) && !bannerId.equals(mBannerPosId)) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
            mBannerPosId = bannerId;
        }
        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, orientation, pay);
            return false;
        }

        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, orientation, pay);
            return false;
        }

        // Any existing banner is destroyed here, so each successful call builds a fresh
        // VivoBannerAd.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302, "no permission.", AdType.BANNER, orientation, pay);
            return false;
        }

        mBannerAd = new VivoBannerAd(activity, mBannerPosId, container);
        mBannerAd.setParams(orientation, pay);
        mBannerAd.show();
        return true;
    }

    /**
     * Returns true once the native banner is shown. Unlike the general banner, an existing object
     * is reused unless the native id or the activity has changed.
     */
    public boolean showVivoNativeBannerAd(Activity activity, ViewGroup container, String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.NATIVE_BANNER, orientation, pay);
            return false;
        }

        String nativeBannerId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(nativeBannerId) && !nativeBannerId.equals(mNativePosId)) {
            if (mNativeBannerAd != null) {
                mNativeBannerAd.destroyAd();
                mNativeBannerAd = null;
            }
            mNativePosId = nativeBannerId;
        }
        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "native banner posId is null.", AdType.NATIVE_BANNER, orientation, pay);
            return false;
        }

        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1304, "native banner container is null.", AdType.NATIVE_BANNER, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.NATIVE_BANNER, orientation, pay);
            return false;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302, "no permission.", AdType.NATIVE_BANNER, orientation, pay);
            return false;
        }

        // Rebuilds the ad when it was created for a different activity. The boxed Integer is
        // unboxed for the != comparison with hashCode.
        if (mActivityHashValue.get(AdType.NATIVE_BANNER) != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != activity.hashCode()
                && mNativeBannerAd != null) {
            mNativeBannerAd.destroyAd();
            mNativeBannerAd = null;
        }
        mActivityHashValue.put(AdType.NATIVE_BANNER, activity.hashCode());

        // setParams runs only when a new object is built, so a reused native banner keeps the
        // orientation and pay it was first given.
        if (mNativeBannerAd == null) {
            mNativeBannerAd = new VivoNativeBannerAd(activity, mNativePosId);
            mNativeBannerAd.setParams(orientation, pay);
        }

        // Passes this adapter to the native banner as its second argument.
        mNativeBannerAd.show(container, this);
        return true;
    }

    @Override
    public boolean hasInterstitialAd(Activity activity, String orientation) {
        // Both checks run unconditionally, with no short-circuit, so each kind can schedule its
        // own creation even when the other is already available.
        boolean generalInterstitialAd = hasGeneralInterstitialAd(activity, orientation);
        boolean nativeInterstitialAd = hasNativeInterstitialAd(activity, orientation);
        return generalInterstitialAd || nativeInterstitialAd;
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String orientation, final boolean pay) {
        // Availability is sampled now, before the posted task runs. A false here can come from a
        // check that has only just scheduled creation.
        final boolean generalInterstitialAd = hasGeneralInterstitialAd(activity, orientation);
        final boolean nativeInterstitialAd = hasNativeInterstitialAd(activity, orientation);
        // Decision in the posted task, run with 300 as the post's second argument. If both kinds
        // are ready, or neither is, the strategy decides. If only one is ready, that one is shown.
        // For example, when only the native kind reports an ad, showNativeInterstitialAd runs
        // whatever the strategy says.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (generalInterstitialAd && nativeInterstitialAd) {
                    boolean useNative = NativeAdStrategyHelper.useNative(AdType.NATIVE_INTERSTITIAL);
                    if (useNative) {
                        showNativeInterstitialAd(activity, orientation, pay);
                    } else {
                        showGeneralInterstitialAd(activity, orientation, pay);
                    }
                } else if (generalInterstitialAd) {
                    showGeneralInterstitialAd(activity, orientation, pay);
                } else if (nativeInterstitialAd) {
                    showNativeInterstitialAd(activity, orientation, pay);
                } else {
                    boolean useNative = NativeAdStrategyHelper.useNative(AdType.NATIVE_INTERSTITIAL);
                    if (useNative) {
                        showNativeInterstitialAd(activity, orientation, pay);
                    } else {
                        showGeneralInterstitialAd(activity, orientation, pay);
                    }
                }
            }
        }, 300);
    }

    private boolean hasGeneralInterstitialAd(final Activity activity, final String orientation) {
        String interstitialId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        // A missing ad or a changed non-empty id triggers background creation. Creation uses
        // pay=false and loadAd(true), and this call reports false. Only an existing ad with an
        // unchanged id is asked whether it has an ad.
        if (mInterstitialAd == null || (!TextUtils.isEmpty(interstitialId) && !interstitialId.equals(mInterstitialPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    boolean result = createGeneralInterstitialAd(activity, orientation, false);
                    if (result) {
                        mInterstitialAd.loadAd(true);
                    }
                }
            });
            return false;
        } else {
            return mInterstitialAd.hasInterstitialAd();
        }
    }

    /**
     * Builds or reuses mInterstitialAd and applies setParams. It does not load or show; callers
     * choose loadAd(true) for preloading or loadAd() for showing.
     */
    private boolean createGeneralInterstitialAd(Activity activity, String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "appId is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        String posId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        // A changed, non-empty interstitial id destroys the old ad so the one built below uses the
        // new id.
        if (!TextUtils.isEmpty(posId) && !posId.equals(mInterstitialPosId)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
            mInterstitialPosId = posId;
        }
        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402, "no permission.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        // Rebuilds the ad when the last recorded activity differs from this one. The first call
        // for this kind finds no entry and keeps any existing object.
        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null && mActivityHashValue.get(AdType.INTERSTITIAL) != activity.hashCode()
                && mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());

        if (mInterstitialAd == null) {
            mInterstitialAd = new VivoInterstitialAd(activity, mInterstitialPosId);
        }

        mInterstitialAd.setParams(orientation, pay);
        return true;
    }

    /**
     * Builds or reuses the general interstitial, then calls loadAd() with no argument, unlike the
     * preload path's loadAd(true).
     */
    private void showGeneralInterstitialAd(Activity activity, String orientation, boolean pay) {
        boolean result = createGeneralInterstitialAd(activity, orientation, pay);
        if (result) {
            mInterstitialAd.setParams(orientation, pay);
            mInterstitialAd.loadAd();
        }
    }

    /**
     * Same pattern as hasGeneralInterstitialAd, but it compares against the shared mNativePosId. A
     * native id change already absorbed by another native path therefore does not force a rebuild
     * here.
     */
    private boolean hasNativeInterstitialAd(final Activity activity, final String orientation) {
        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (mNativeInterstitialAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    boolean result = createNativeInterstitialAd(activity, orientation, false);
                    if (result) {
                        mNativeInterstitialAd.loadAd(true);
                    }
                }
            });
            return false;
        } else {
            return mNativeInterstitialAd.hasInterstitialAd();
        }
    }

    private boolean createNativeInterstitialAd(Activity activity, String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "appId is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        // Updates the shared mNativePosId and destroys only the native interstitial when the id
        // changes.
        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId)) {
            if (mNativeInterstitialAd != null) {
                mNativeInterstitialAd.destroyAd();
                mNativeInterstitialAd = null;
            }
            mNativePosId = posId;
        }
        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "native interstitial posId is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402, "not permission.", AdType.INTERSTITIAL, orientation, pay);
            return false;
        }

        // Entries are tracked under NATIVE_INTERSTITIAL, while errors are reported as
        // AdType.INTERSTITIAL.
        if (mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null && mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != activity.hashCode()
                && mNativeInterstitialAd != null) {
            mNativeInterstitialAd.destroyAd();
            mNativeInterstitialAd = null;
        }
        mActivityHashValue.put(AdType.NATIVE_INTERSTITIAL, activity.hashCode());

        if (mNativeInterstitialAd == null) {
            mNativeInterstitialAd = new VivoNativeInterstitialAd(activity, mNativePosId);
        }
        mNativeInterstitialAd.setParams(orientation, pay);
        return true;
    }

    /**
     * Shows through loadAd(false), whereas the background preload in hasNativeInterstitialAd uses
     * loadAd(true).
     */
    private void showNativeInterstitialAd(Activity activity, String orientation, boolean pay) {
        boolean result = createNativeInterstitialAd(activity, orientation, pay);
        if (result) {
            mNativeInterstitialAd.setParams(orientation, pay);
            mNativeInterstitialAd.loadAd(false);
        }
    }

    @Override
    public boolean hasVideoAd(final Activity activity, final String orientation) {
        String posId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        if (mVideoAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mVideoPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    createVideoAd(activity, orientation, false);
                }
            });
            return false;
        } else {
            return mVideoAd.hasVideoAd();
        }
    }

    /**
     * Builds and loads a new VivoVideoAd only when none is held after the id and activity checks.
     * An existing ad is reused without a reload, and only setParams applies to it. Returns true
     * whenever all checks pass.
     */
    private boolean createVideoAd(Activity activity, final String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "appId is null.", AdType.VIDEO, orientation, pay);
            return false;
        }

        String posId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        // A changed, non-empty video id destroys the old video ad before storing the id, so the ad
        // is rebuilt below.
        if (!TextUtils.isEmpty(posId) && !posId.equals(mVideoPosId)) {
            LogUtils.d(TAG, "new's id.");
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
            mVideoPosId = posId;
        }
        if (TextUtils.isEmpty(mVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "video posId is null.", AdType.VIDEO, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1601, "activity is null.", AdType.VIDEO, orientation, pay);
            return false;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "not permission.", AdType.VIDEO, orientation, pay);
            return false;
        }

        int hashCode = activity.hashCode();
        Integer cacheHashCode = mActivityHashValue.get(AdType.VIDEO);
        LogUtils.d(TAG, "hashCode=" + hashCode);
        LogUtils.d(TAG, "cacheHashCode=" + cacheHashCode);
        // Rebuilds for a new activity. For example, a cached entry of 111 with a current hashCode
        // of 222 destroys mVideoAd, so the block below creates and loads a fresh one.
        if (cacheHashCode != null && cacheHashCode != hashCode) {
            LogUtils.d(TAG, "new's activity.");
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
        }
        mActivityHashValue.put(AdType.VIDEO, hashCode);

        if (mVideoAd == null) {
            mVideoAd = new VivoVideoAd(activity, mVideoPosId);
            // Parameters are set before the first load; later calls update them through
            // showVideoAd's setParams.
            mVideoAd.setParams(orientation, pay);
            mVideoAd.loadAd();
        }
        return true;
    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String orientation, boolean pay) {
        // With no ad held, creation loads a new ad and show follows immediately in the same call.
        // With an ad preloaded by hasVideoAd, show uses that loaded ad.
        boolean result = createVideoAd(activity, orientation, pay);
        if (result) {
            mVideoAd.setParams(orientation, pay);
            mVideoAd.show(activity);
        }
    }

    @Override
    public void setNativeAdSize(int width, int height) {
        mNativeAdWidth = width;
        mNativeAdHeight = height;
    }

    @Override
    public boolean hasNativeAd(final Activity activity, final String orientation) {
        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (mNativeAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    boolean result = createNativeAd(activity, orientation, false);
                    if (result) {
                        mNativeAd.loadAd();
                    }
                }
            });
            return false;
        } else {
            return mNativeAd.hasNativeAd();
        }
    }

    /**
     * Builds or reuses mNativeAd against the shared mNativePosId and applies setParams. It does
     * not load; hasNativeAd's background task loads, and showNativeAd shows.
     */
    private boolean createNativeAd(Activity activity, String orientation, boolean pay) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "appId is null.", AdType.NATIVE, orientation, pay);
            return false;
        }

        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId)) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
            mNativePosId = posId;
        }
        // This check tests mNativePosId for null only.
        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, orientation, pay);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE, orientation, pay);
            return false;
        }

        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, orientation, pay);
            return false;
        }

        // Rebuilds the native ad when the recorded activity differs, using the same hash
        // comparison as the other kinds.
        if (mActivityHashValue.get(AdType.NATIVE) != null && mActivityHashValue.get(AdType.NATIVE) != activity.hashCode()
                && mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());

        if (mNativeAd == null) {
            mNativeAd = new VivoNativeAd(activity, mNativePosId);
        }
        mNativeAd.setParams(orientation, pay);
        return true;
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String orientation, boolean pay, INativeAdListener listener) {
        boolean permission = checkAdPermission(activity);
        if (!permission) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, orientation, pay);
            return;
        }

        if (container == null) {
            listener.onAdError(1502, "vivo don't support this ad type.");
            return;
        }

        boolean result = createNativeAd(activity, orientation, pay);
        if (result) {
            mNativeAd.setParams(orientation, pay);
            // Shows with the size from setNativeAdSize, which is 0 by 0 if it was never called.
            mNativeAd.show(container, listener, mNativeAdWidth, mNativeAdHeight);
        }
    }

    @Override
    public void hideNativeAd() {
        // Posted, and the null check is done inside the task, so an ad closed before the task runs
        // is skipped.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void closeAd(AdType adType) {
        if (adType == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeSplashAd();
            closeNativeAd();
            closeVideoAd();
        } else {
            switch (adType) {
                case SPLASH:
                    closeSplashAd();
                    break;
                case BANNER:
                    closeBannerAd();
                    break;
                case INTERSTITIAL:
                    closeInterstitialAd();
                    break;
                case NATIVE:
                    closeNativeAd();
                    break;
                case VIDEO:
                    closeVideoAd();
                    break;
            }
        }
    }

    /**
     * Destroys the held splash ad, if any, and drops the SPLASH entry from mActivityHashValue.
     */
    private void closeSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        mActivityHashValue.remove(AdType.SPLASH);
    }

    /**
     * Closes the general and native banner together and clears both hash entries, so the next show
     * rebuilds from scratch.
     */
    private void closeBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroyAd();
            mNativeBannerAd = null;
        }
        mActivityHashValue.remove(AdType.BANNER);
        mActivityHashValue.remove(AdType.NATIVE_BANNER);
    }

    /**
     * Both interstitial kinds and both of their hash entries are cleared together.
     */
    private void closeInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        if (mNativeInterstitialAd != null) {
            mNativeInterstitialAd.destroyAd();
            mNativeInterstitialAd = null;
        }
        mActivityHashValue.remove(AdType.INTERSTITIAL);
        mActivityHashValue.remove(AdType.NATIVE_INTERSTITIAL);
    }

    private void closeNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        mActivityHashValue.remove(AdType.NATIVE);
    }

    private void closeVideoAd() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
        mActivityHashValue.remove(AdType.VIDEO);
    }

    /**
     * Answers true for any activity. Every caller's permission branch depends only on this result.
     */
    private boolean checkAdPermission(Activity activity) {
        return true;
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (activity != null && mActivityHashValue.get(AdType.BANNER) != null && activity.hashCode() == mActivityHashValue.get(AdType.BANNER)) {
            closeBannerAd();
        }
        if (activity != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_BANNER)) {
            closeBannerAd();
        }
        if (activity != null && mActivityHashValue.get(AdType.INTERSTITIAL) != null && activity.hashCode() == mActivityHashValue.get(AdType.INTERSTITIAL)) {
            closeInterstitialAd();
        }
        if (activity != null && mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL)) {
            closeInterstitialAd();
        }
        if (activity != null && mActivityHashValue.get(AdType.VIDEO) != null && activity.hashCode() == mActivityHashValue.get(AdType.VIDEO)) {
            closeVideoAd();
        }
        if (activity != null && mActivityHashValue.get(AdType.NATIVE) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE)) {
            closeNativeAd();
        }
    }

}
