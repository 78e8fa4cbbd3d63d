/*
 * Wraps one native ad placement: it requests ads through the ad SDK, keeps the first loaded
 * response, and either draws it into a caller's container or hands its data to a listener. loadAd
 * builds a fresh SDK loader whose NativeAdListener stores the response in mNativeAdDataTemp and,
 * when mCache is false, calls show() at once. show() takes that pending response, fills one of two
 * layouts inflated in init (an image/video layout or a default icon-and-text layout), registers
 * the view with the SDK and reports the show. hideNativeAd and the close button tear the view down
 * and schedule a cached reload, while destroyAd stops all later loads and shows.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.DimensUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

public class VivoNativeAd {

    private static final String TAG = VivoNativeAd.class.getName();

    /**
     * Response currently on screen or handed to the listener; onNativeAdShow registers this one
     * with the SDK.
     */
    private NativeResponse mNativeAdData;
    /**
     * Loaded response waiting to be shown; show() consumes it and sets it back to null, so each
     * response is shown at most once.
     */
    private NativeResponse mNativeAdDataTemp;
    /**
     * Loader from the latest loadAd call; hasNativeAd needs it non-null, and a failed load or a
     * close clears it.
     */
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private INativeAdListener mNativeAdListener;

    /**
     * Default layout with icon, logo, title, description and button, used when the ad has no image
     * URL and is not material mode 4.
     */
    private View mNativeAdContainer;

    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogoImg;
    private TextView mNativeAdLogoText;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;

    /**
     * Caller's container from the last show(container, ...) call; when null, show() gives the data
     * to mNativeAdListener instead of drawing it.
     */
    private ViewGroup mContainer;

    /**
     * Second layout, used for ads with an image URL or material mode 4; it holds an image view, a
     * video view and a delayed close button.
     */
    private View mNativeAdContainer2;
    private ImageView mNativeAdImg2;
    private NativeVideoView mNativeAdVideo2;
    private ImageView mNativeAdLogoImg2;
    private TextView mNativeAdLogoText2;
    private ImageView mNativeAdClose2;

    /**
     * Requested size in pixels for the second layout; 0 means a default of 260 by 200 dp.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;

    /**
     * When true, a loaded ad is only stored; when false, onADLoaded calls show() as soon as the
     * response arrives.
     */
    private boolean mCache = false;

    /**
     * Set when a layout has been added to the container, so hideNativeAd sends the close callback
     * only once per showing.
     */
    private boolean mShowing;
    /**
     * Once set by destroyAd, loadAd and show() return at once.
     */
    private boolean mDestroy;

    public VivoNativeAd(final Activity activity, String nativePosId) {
        init(activity, nativePosId);
    }

    /**
     * Inflates both layouts once and keeps their child views, so every later show reuses the same
     * views. Layouts and ids are looked up by name in the host app's package, so those resources
     * must exist there.
     */
    private void init(Activity activity, String nativePosId) {
        mActivity = activity;
        mPosId = nativePosId;
        mNativeAdContainer = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("ares_vivo_layout_native_default", "layout", activity.getPackageName()),
                null,
                false
        );
        mNativeAdIcon = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_icon", "id", activity.getPackageName())
        );
        mNativeAdLogoImg = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_logo", "id", activity.getPackageName())
        );

        mNativeAdLogoText = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_tv_native_ad_logo", "id", activity.getPackageName())
        );
        mNativeAdTitle = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_tv_native_ad_title", "id", activity.getPackageName())
        );
        mNativeAdDesc = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_tv_native_ad_desc", "id", activity.getPackageName())
        );
        mNativeAdClickBtn = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_vivo_btn_native_ad_click", "id", activity.getPackageName())
        );

        // Both layouts start hidden; show() makes the chosen one visible.
        mNativeAdContainer.setVisibility(View.GONE);

        mNativeAdContainer2 = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("ares_vivo_layout_native_2", "layout", activity.getPackageName()),
                null,
                false
        );
        mNativeAdImg2 = mNativeAdContainer2.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_img2", "id", activity.getPackageName())
        );
        // The image and video views start hidden, and show() turns on only the one that fits the
        // material mode.
        mNativeAdImg2.setVisibility(View.GONE);
        mNativeAdVideo2 = mNativeAdContainer2.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_video2", "id", activity.getPackageName())
        );
        mNativeAdVideo2.setVisibility(View.GONE);
        mNativeAdLogoImg2 = mNativeAdContainer2.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_logo2", "id", activity.getPackageName())
        );
        mNativeAdLogoText2 = mNativeAdContainer2.findViewById(
                activity.getResources().getIdentifier("ares_vivo_tv_native_ad_logo2", "id", activity.getPackageName())
        );
        mNativeAdClose2 = mNativeAdContainer2.findViewById(
                activity.getResources().getIdentifier("ares_vivo_iv_native_ad_close2", "id", activity.getPackageName())
        );
        // Closing goes through hideNativeAd, so the close callback fires and a new ad is loaded
        // after a delay.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        // The close button stays hidden until two seconds after the second layout is shown.
        mNativeAdClose2.setVisibility(View.GONE);
        mNativeAdContainer2.setVisibility(View.GONE);
    }

    /**
     * These values go into the show, click, close and error callbacks, so call this before loading
     * and showing.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Reports true only when a loader exists and a loaded response is waiting. Otherwise it starts
     * a cached load as a side effect, so a later call can return true.
     */
    public boolean hasNativeAd() {
        if (null != mNativeAd && mNativeAdDataTemp != null) {
            LogUtils.d(TAG, "[hasNativeAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasNativeAd] false");
        }
        loadAd();
        return false;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * cache decides what happens when the response arrives: true only stores it, false shows it at
     * once through onADLoaded.
     */
    private void loadAd(boolean cache) {
        // mCache is written before the destroy check, so it changes even when no request is made.
        mCache = cache;
        if (mDestroy || mActivity == null) {
            return;
        }
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE, mEventType, mIsReward);
        LogUtils.d(TAG, "[vivo ad current native id] " + mPosId);
        // The request event passes null for the event type and false for reward, unlike the show
        // and click events.
        analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, null, false, mPosId);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
        // Each call replaces the previous loader; its listener writes the result back into this
        // object's fields.
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
        mNativeAd.loadAd();
    }

    /**
     * Stores the listener, container and size, then shows the waiting ad, or asks for one that
     * will show as soon as it loads.
     */
    public void show(ViewGroup container, INativeAdListener nativeAdListener, int width, int height) {
        mNativeAdListener = nativeAdListener;
        mContainer = container;

        mNativeAdWidth = width;
        mNativeAdHeight = height;
        LogUtils.d(TAG, "[vivo native ad size] width=" + width + " ,height=" + height);
        show();
    }

    /**
     * Turns the pending response into a NativeAdData, then draws it into mContainer or passes it
     * to mNativeAdListener. With nothing pending, it calls loadAd(false), so the load callback
     * calls back into this method.
     */
    private void show() {
        if (mDestroy) {
            return;
        }
        if (null != mNativeAdDataTemp) {
            mNativeAdData = mNativeAdDataTemp;
            NativeAdData nativeAdData = new NativeAdData();
            if (mNativeAdData.getIconUrl() != null) {
                nativeAdData.setAdIconUrl(mNativeAdData.getIconUrl());
            }
            String adLogo = "";
            // The fixed label text is checked before the ad's own tag, both here and when the logo
            // text views are filled.
            String adLogoText = "广告";
            String adTag = mNativeAdData.getAdTag();
            nativeAdData.setAdLogoBitmap(mNativeAdData.getAdLogo());
            nativeAdData.setAdLogoUrl(adLogo);
            if (!TextUtils.isEmpty(adLogoText)) {
                nativeAdData.setAdLogoText(adLogoText);
            } else if (!TextUtils.isEmpty(adTag)) {
                nativeAdData.setAdLogoText(adTag);
            }
            // Only the first image URL is used; a null or empty list leaves the image URL unset
            // and leads to the default layout.
            if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
                nativeAdData.setAdImgUrl(mNativeAdData.getImgUrl().get(0));
            }
            nativeAdData.setAdTitle(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
            nativeAdData.setAdDesc(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
            nativeAdData.setAdClickBtnText("查看详情");
            // SDK ad type 1 maps to IMAGE and 2 to TEXT_IMAGE; any other value maps to NONE.
            switch (mNativeAdData.getAdType()) {
                case 1: {
                    nativeAdData.setAdType(NativeType.IMAGE);
                    break;
                }
                case 2: {
                    nativeAdData.setAdType(NativeType.TEXT_IMAGE);
                    break;
                }
                default: {
                    nativeAdData.setAdType(NativeType.NONE);
                    break;
                }
            }
            LogUtils.d(TAG, "[NativeAdData] " + nativeAdData.toString());
            if (mContainer != null) {
                mContainer.removeAllViews();
                // An image URL or material mode 4 selects the second layout; anything else uses
                // the default icon-and-text layout.
                if (!TextUtils.isEmpty(nativeAdData.getAdImgUrl()) || mNativeAdData.getMaterialMode() == 4) {
                    mNativeAdImg2.setVisibility(View.GONE);
                    mNativeAdVideo2.setVisibility(View.GONE);
                    try {
                        // Glide loads are skipped for a destroyed activity (the check exists from
                        // API 17). The try block keeps a failed image load from stopping the show.
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            if (mNativeAdData.getMaterialMode() != 4) {
                                Glide.with(mActivity).load(nativeAdData.getAdImgUrl()).into(mNativeAdImg2);
                                mNativeAdImg2.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(adLogo)) {
                                Glide.with(mActivity).load(adLogo).into(mNativeAdLogoImg2);
                                mNativeAdLogoImg2.setVisibility(View.VISIBLE);
                                mNativeAdLogoText2.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(adLogoText)) {
                                mNativeAdLogoText2.setText(adLogoText);
                                mNativeAdLogoImg2.setVisibility(View.GONE);
                                mNativeAdLogoText2.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(adTag)) {
                                mNativeAdLogoText2.setText(adTag);
                                mNativeAdLogoImg2.setVisibility(View.GONE);
                                mNativeAdLogoText2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mNativeAdContainer2.setVisibility(View.VISIBLE);
                    // A size of 0 means the default, for example width 0 becomes dip2px(260) and
                    // height 0 becomes dip2px(200), and the layout is centred in the container.
                    int width = mNativeAdWidth;
                    if (width == 0) {
                        width = DimensUtils.dip2px(mActivity, 260.0F);
                    }
                    int height = mNativeAdHeight;
                    if (height == 0) {
                        height = DimensUtils.dip2px(mActivity, 200.0F);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                    mContainer.addView(mNativeAdContainer2, params);
                    mContainer.setVisibility(View.VISIBLE);

                    // The close button appears 2000 ms after showing; the null check guards the
                    // delayed run.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mNativeAdClose2 != null) {
                                mNativeAdClose2.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);

                    mShowing = true;
                    // In material mode 4 the video view replaces the image view, and
                    // onNativeAdShow starts playback in it.
                    if (mNativeAdData.getMaterialMode() == 4) {
                        mNativeAdVideo2.setVisibility(View.VISIBLE);
                    }
                    onNativeAdShow(mNativeAdContainer2, true);
                } else {
                    try {
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(mNativeAdData.getIconUrl()).into(mNativeAdIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(adLogo)) {
                        Glide.with(mActivity).load(adLogo).into(mNativeAdLogoImg);
                        mNativeAdLogoImg.setVisibility(View.VISIBLE);
                        mNativeAdLogoText.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(adLogoText)) {
                        mNativeAdLogoText.setText(adLogoText);
                        mNativeAdLogoImg.setVisibility(View.GONE);
                        mNativeAdLogoText.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(adTag)) {
                        mNativeAdLogoText.setText(adTag);
                        mNativeAdLogoImg.setVisibility(View.GONE);
                        mNativeAdLogoText.setVisibility(View.VISIBLE);
                    }

                    mNativeAdTitle.setText(mNativeAdData.getTitle());
                    mNativeAdDesc.setText(mNativeAdData.getDesc());
                    mNativeAdClickBtn.setText("查看详情");

                    mNativeAdContainer.setVisibility(View.VISIBLE);
                    // Added without explicit layout params, so the default layout takes the
                    // container's default sizing instead of the requested width and height.
                    mContainer.addView(mNativeAdContainer);
                    mContainer.setVisibility(View.VISIBLE);

                    mShowing = true;
                    onNativeAdShow(mNativeAdContainer, false);
                }
            } else {
                // With no container, the caller draws the ad itself and must call the data's
                // listener onAdShow, which registers the view and reports the show.
                if (null != mNativeAdListener) {
                    nativeAdData.setOnNativeAdListener(new VivoNativeAdListener(mNativeAdData, mEventType));
                    mNativeAdListener.onAdShow(nativeAdData);
                }
            }
            // Clearing the pending response means the next show() must load a new ad first.
            mNativeAdDataTemp = null;
        } else {
            loadAd(false);
        }
    }

    /**
     * Registers the shown view with the SDK so it can track impressions and clicks, then sends the
     * show callback and analytics; nothing happens until a response has been taken by show().
     */
    public void onNativeAdShow(View view, boolean isVideo) {
        if (mNativeAdData != null) {
            if (isVideo && mNativeAdData.getMaterialMode() == 4) {
                // For video material the video view is registered as well and then started; the
                // media callbacks are left empty.
                mNativeAdData.registerView(view, view, mNativeAdVideo2);
                mNativeAdVideo2.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoCompletion() {

                    }
                });
                mNativeAdVideo2.start();
            } else {
                mNativeAdData.registerView(view, view);
            }
            // This path reports the event type and reward flag, unlike the request event.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * Hides the current ad first, which may schedule a reload. mDestroy is set after that, so the
     * reload that runs 2000 ms later finds it true and returns without loading.
     */
    public void destroyAd() {
        if (null != mNativeAd) {
            mNativeAd = null;
        }
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer2 != null) {
            mNativeAdContainer2.setVisibility(View.GONE);
        }
        // Dropping the activity reference also makes loadAd return early.
        mActivity = null;
        mDestroy = true;
    }

    /**
     * Removes every view from the container and hides the close button. When an ad was on screen,
     * it sends the close callback and schedules a cached reload.
     */
    public void hideNativeAd() {
        // Any load still in flight will now only store its result instead of showing it.
        mCache = true;
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.NATIVE, mEventType, mIsReward);
            // The reload after 2000 ms uses loadAd(), so the new ad is stored and waits for the
            // next show.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 2000);
            // Clearing the loader makes hasNativeAd false until the scheduled reload has created a
            // new one.
            mNativeAd = null;
        }
    }

    /**
     * Packs the arguments into one AdAnalyticsInfo and passes it to the channel analytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = adChannel;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }

    /**
     * Receives load, failure and click results for the loader built in loadAd, and updates the
     * outer object's state.
     */
    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // Only the first response is kept; a null or empty list sends no ready or error
            // callback.
            if (list != null && list.size() > 0) {
                mNativeAdDataTemp = list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.NATIVE, null, false, mPosId);
                // Shows at once only when the load came from show() through loadAd(false).
                if (!mCache) {
                    show();
                }
            }
        }


        @Override
        public void onNoAD(AdError adError) {
            // A failed load clears the loader but leaves any earlier pending response as it is.
            mNativeAd = null;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0, "native ad error:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(), AdType.NATIVE, mEventType, mIsReward);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * Listener attached to NativeAdData when the caller draws the ad itself; it keeps the response
     * and event type taken at show time.
     */
    class VivoNativeAdListener implements NativeAdData.OnNativeAdListener {

        /**
         * These fields hide the outer ones of the same name, while mIsReward and mPosId are still
         * read from the outer object when a callback runs.
         */
        private NativeResponse mNativeAdData;
        private String mEventType;

        VivoNativeAdListener(NativeResponse nativeAdData, String eventType) {
            mNativeAdData = nativeAdData;
            mEventType = eventType;
        }

        @Override
        public void onAdClick(View v) {
            LogUtils.d(TAG, "onAdClick:" + mNativeAdData);
        }

        @Override
        public void onAdShow(View v) {
            LogUtils.d(TAG, "onAdShow:" + mNativeAdData);
            if (mNativeAdData != null) {
                mNativeAdData.registerView(v, v);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }
    }
}
