/*
 * Builds and runs a single banner ad view: the constructor builds a fixed view tree sized from the
 * short screen side, attaches attach/detach and close listeners, and raises the refresh interval.
 * Attaching the root view starts a fetch and a main-thread refresh loop in refreshRunnable. A
 * successful fetch loads the first ad's material, moves the old ad to lastAd, and showMaterial
 * fills either the icon/title/description layout or the full-image layout. Both showMaterial and
 * notifyLoadError re-post the loop, so it continues after success and after failure. The isClosed
 * flag, set by the close button or destroy, stops the loop and blocks later display and load
 * callbacks.
 */
package com.vivo.ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.AdContainerView;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;

import java.util.List;

public class BannerAd extends BaseAd implements AdWidgetClickListener {

    /**
     * Generated ids let the title and description layout rules (RIGHT_OF, LEFT_OF) refer to the
     * icon and the button; they are static, so every instance shares the same two ids within its
     * own root.
     */
    private static final int iconViewId = Utils.getGenerateViewId();
    private static final int buttonViewId = Utils.getGenerateViewId();
    private RoundImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ActionButton actionButton;
    private LinearLayout tagContainer;
    private AdImageView imageView;
    private static final String TAG = "BannerAdImp";
    /**
     * 是否显示关闭按钮
     */
    private boolean showClose = true;
    /**
     * 主动设置的覆盖分时请求
     */
    private int refreshSeconds = FPSetting.getInstance().getBannerRefreshSeconds();
    /**
     * Root container returned by getView; every child view is added to it, and its clicks are
     * routed to onWidgetClick.
     */
    protected AdContainerView rootLayout;

    protected ImageView closeIcon;
    /**
     * The click listener sits on this 40x30dp container rather than on the 20dp icon, so the tap
     * area is larger than the icon.
     */
    protected LinearLayout closeContainer;
    /**
     * 是否已经关闭
     */
    protected boolean isClosed = false;
    /**
     * 当前的分时参数
     */
    private int currentRefreshSeconds = FPSetting.getInstance().getBannerRefreshSeconds();

    /**
     * These params are replaced as new objects by layoutTop and layoutBottom.
     */
    private RelativeLayout.LayoutParams tagLayoutParams;
    private RelativeLayout.LayoutParams closeLayoutParams;
    /**
     * 屏幕短边
     */
    private int minScreenSide = 0;
    /**
     * 高度，宽度 = 短边
     */
    private int bannerHeight = 0;
    /**
     * Copied from the AdConfig of the most recent ad that loaded its material; it keeps the
     * previous value when that ad has no config, and stays 0 until the first one arrives.
     */
    private int bannerStyle = 0;

    protected ADItemData currentAd;
    /**
     * Holds the ad that currentAd replaced on the last successful load; reportViewPosition reports
     * it closed with code 5.
     */
    protected ADItemData lastAd;
    /**
     * Cleared by resetState at the start of every refreshRunnable run.
     */
    private boolean fetching = false;

    public boolean isFetching() {
        return fetching;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    /**
     * initViews must run before addListeners, because the listeners are attached to rootLayout and
     * closeContainer, which initViews creates.
     */
    public BannerAd(Activity context, BannerAdParams adParams, AdCallback callback) {
        super(context, adParams, callback);
        initViews();
        addListeners();
        applyRefreshInterval(adParams.getRefreshIntervalSeconds());
    }

    /**
     * Runs on the main thread. When visible and focused it fetches using the configured interval,
     * for example 30 s. Otherwise it skips the fetch and retries in 5 s. On the fetch path it does
     * not re-post itself; the next post comes from showMaterial or notifyLoadError.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            VADLog.d(TAG, "banner loop mIsClosed : " + isClosed + " mWindowFocus: " + windowFocused);
            if (isClosed) {
                VADLog.d(TAG, "ad is closed, stop looper!");
            } else {
                resetState();
                // Needs both the view to be visible and the inherited windowFocused flag; a banner
                // in a background window only polls.
                boolean isViewVisible = CommonHelper.isViewVisible(mContext, rootLayout);
                if (isViewVisible && windowFocused) {
                    currentRefreshSeconds = refreshSeconds;
                    fetchAd(3);
                } else {
                    // A 5 s retry keeps an off-screen banner checking for visibility without
                    // issuing requests.
                    currentRefreshSeconds = 5;
                    scheduleRefresh();
                }
            }
        }
    };

    /**
     * Adds clearing of this class's fetching flag to the base reset.
     */
    @Override
    protected void resetState() {
        super.resetState();
        fetching = false;
    }

    /**
     * Removing pending callbacks first means only one refreshRunnable is queued at a time; with
     * currentRefreshSeconds = 5 the delay is 5 * 1000 = 5000 ms.
     */
    private void scheduleRefresh() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, currentRefreshSeconds * 1000);
    }

    public void reportViewPosition() {
        // Exposure is reported only when both corner arrays have at least two entries.
        int[] ls = DeviceInfo.getLeftTop(rootLayout);
        int[] rs = DeviceInfo.getRightBottom(rootLayout);
        if (ls != null && ls.length > 1 && rs != null && rs.length > 1) {
            reportAdExposure(currentAd, ls[0], ls[1], rs[0], rs[1]);
        }
        // The replaced ad is reported closed with code 5 whether or not the exposure was reported.
        if (lastAd != null) {
            reportAdClosed(lastAd, 5);
        }
    }

    /**
     * banner加载错误，状态码上报
     */
    public void onBannerError(int errorCode) {
        // Uses whichever ad is current at call time; this is null before the first successful
        // material load.
        reportBannerError(currentAd, errorCode);
    }

    /**
     * Registered on attach and removed on detach; it runs before every draw pass while registered,
     * so position reporting repeats on each pass in which the root is shown.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            VADLog.i(TAG, "onPreDraw");
            if (rootLayout != null && rootLayout.isShown()) {
                VADLog.i(TAG, "banner root layout view is visible!!");
                reportViewPosition();
            }
            // Returning true lets the draw continue.
            return true;
        }
    };

    /**
     * Replaces the centred, short-side-wide, 17/108-high params from initViews with MATCH_PARENT
     * in both directions, which also drops the CENTER_HORIZONTAL rule.
     */
    public void fillParent() {
        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rLp);
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    /**
     * On attach, unless closed, it fetches at once and posts the first loop run after a fixed 5000
     * ms, whatever refreshSeconds is. On detach it reports the close and removes the pre-draw
     * listener. Detaching neither sets isClosed nor removes refreshRunnable.
     */
    protected void addListeners() {
        rootLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                VADLog.d(TAG, "onViewAttachedToWindow");
                if (isClosed) {
                    VADLog.d(TAG, "ad is closed, stop fetchAd!");
                } else {
                    rootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    fetchAd(3);
                    //第一次5s后进行轮询
                    MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
                    MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, 5000);
                }
            }

            public void onViewDetachedFromWindow(View v) {
                VADLog.d(TAG, "onViewDetachedFromWindow");
                notifyAdClosed(currentAd);
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        });
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isClosed before notifying makes refreshRunnable, the material callback
                // and notifyLoadError all stop; the view itself is not removed here.
                isClosed = true;
                notifyAdClosed(currentAd);
            }
        });
    }

    private void initViews() {
        // Example: a 1080x2340 screen gives minScreenSide 1080 and bannerHeight (int)(1080 * 17 /
        // 108) = 170 px; using the short side keeps the size the same in both orientations.
        minScreenSide = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        bannerHeight = (int) (minScreenSide * 17f / 108f);
        rootLayout = new AdContainerView(mContext);
        rootLayout.setOnADWidgetClickListener(this);
        closeIcon = new ImageView(mContext);
        iconView = new RoundImageView(mContext, DensityUtils.dp2px(mContext, 7.67f));
        titleView = new TextView(mContext);
        descView = new TextView(mContext);
        actionButton = new ActionButton(mContext);
        actionButton.setOnADWidgetClickListener(this);
        imageView = new AdImageView(mContext);
        imageView.setOnADWidgetClickListener(this);
        // 宽度就是屏幕短边
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(minScreenSide, bannerHeight);
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.setLayoutParams(rParams);
        rootLayout.setBackgroundColor(Color.WHITE);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        // close icon
        closeIcon.setImageBitmap(AssetsTool.getBitmap(mContext, "vivo_module_biz_ui_banner_close_bg_normal.png"));
        int closeIconWidthHeight = DensityUtils.dp2px(mContext, 20);
        RelativeLayout.LayoutParams closeIconRLP = new RelativeLayout.LayoutParams(closeIconWidthHeight, closeIconWidthHeight);
        closeIcon.setLayoutParams(closeIconRLP);
        // close icon container
        closeContainer = new LinearLayout(mContext);
        // Gravity TOP keeps the icon at the top edge of its taller container; layoutBottom
        // switches this to BOTTOM.
        int closeContainerWidth = DensityUtils.dp2px(mContext, 40);
        int closeContainerHeight = DensityUtils.dp2px(mContext, 30);
        closeLayoutParams = new RelativeLayout.LayoutParams(closeContainerWidth, closeContainerHeight);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeContainer.setLayoutParams(closeLayoutParams);
        closeContainer.setGravity(Gravity.TOP);
        closeContainer.addView(closeIcon);

        // icon
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconViewWidth = DensityUtils.dp2px(mContext, 42.67f);
        int iconViewHeight = DensityUtils.dp2px(mContext, 42.67f);
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(iconViewWidth, iconViewHeight);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rLayoutParams.leftMargin = DensityUtils.dp2px(mContext, 20);
        iconView.setLayoutParams(rLayoutParams);
        iconView.setId(iconViewId);

        // button bg
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable picks the first state set that matches, and the empty set matches
        // every state, so the pressed entry must be added first or it would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}
                , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_click_bg_pressed.png"));
        drawable.addState(new int[]{}
                , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_click_bg_normal.png"));
        actionButton.setBackgroundDrawable(drawable);
        // button
        RelativeLayout.LayoutParams buttonRLP = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 83.33f)
                , DensityUtils.dp2px(mContext, 26.67f));
        buttonRLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title and description are placed LEFT_OF this button, so its right margin also
        // pushes the text area inward.
        buttonRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonRLP.rightMargin = DensityUtils.dp2px(mContext, 23.33f);
        actionButton.setLayoutParams(buttonRLP);
        actionButton.setId(buttonViewId);

        // Not added to rootLayout here; addTagView adds it once an ad needs a tag.
        tagContainer = new LinearLayout(mContext);
        tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        tagContainer.setLayoutParams(tagLayoutParams);
        // This padding is in raw pixels, unlike the dp values used elsewhere.
        tagContainer.setPadding(0, 5, 0, 5);
        tagContainer.setGravity(Gravity.CENTER_VERTICAL);
        tagContainer.setOrientation(LinearLayout.HORIZONTAL);
        // An ARGB colour with alpha 0x26 gives a translucent dark strip behind the tag.
        tagContainer.setBackgroundColor(Color.parseColor("#26000000"));

        // title
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonViewId);
        titleLayoutParams.leftMargin = DensityUtils.dp2px(mContext, 6.67F);
        // Top margins of 11.67dp for the title and 34.33dp for the description stack the two
        // single-line texts between the icon and the button.
        titleLayoutParams.topMargin = DensityUtils.dp2px(mContext, 11.67F);

        titleView.setLayoutParams(titleLayoutParams);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        descView.setIncludeFontPadding(false);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);
        descView.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        descLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonViewId);
        descLayoutParams.leftMargin = DensityUtils.dp2px(mContext, 6.67F);
        descLayoutParams.topMargin = DensityUtils.dp2px(mContext, 34.33F);
        descView.setLayoutParams(descLayoutParams);
        descView.setMaxLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // Add order sets drawing order: the full-size image is at the bottom, and later children
        // draw over it.
        rootLayout.addView(imageView);
        rootLayout.addView(closeContainer);
        rootLayout.addView(iconView);
        rootLayout.addView(actionButton);
        rootLayout.addView(titleView);
        rootLayout.addView(descView);

        // The banner stays GONE until a material is shown.
        hideBanner();
    }

    /**
     * Restores the placement initViews uses: tag top-right, close top-left. New params objects are
     * set so that the views take the change.
     */
    public void layoutTop() {
        tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int closeContainerWidth = DensityUtils.dp2px(mContext, 40);
        int closeContainerHeight = DensityUtils.dp2px(mContext, 30);
        closeLayoutParams = new RelativeLayout.LayoutParams(closeContainerWidth, closeContainerHeight);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeContainer.setGravity(Gravity.TOP);
        tagContainer.setLayoutParams(tagLayoutParams);
        closeContainer.setLayoutParams(closeLayoutParams);
    }

    /**
     * Pins both the tag and the close area to the bottom edge; BOTTOM gravity moves the icon to
     * the lower edge of its container.
     */
    public void layoutBottom() {
        tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int closeContainerWidth = DensityUtils.dp2px(mContext, 40);
        int closeContainerHeight = DensityUtils.dp2px(mContext, 30);
        closeLayoutParams = new RelativeLayout.LayoutParams(closeContainerWidth, closeContainerHeight);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeContainer.setGravity(Gravity.BOTTOM);
        tagContainer.setLayoutParams(tagLayoutParams);
        closeContainer.setLayoutParams(closeLayoutParams);
    }

    /**
     * The interval can only rise. Starting from 30, a request of 20 keeps 30 and a request of 60
     * sets 60; zero and negative values are ignored.
     */
    private void applyRefreshInterval(int refresh) {
        if (refresh > refreshSeconds) {
            refreshSeconds = refresh;
        }
    }

    @Override
    public View getView() {
        VADLog.i(TAG, "getView, prepare add mRootLayout to banner view");
        return rootLayout;
    }

    /**
     * 设置刷新频率，单位：秒
     *
     * @param timeInSeconds 刷新频率
     */
    @Override
    public void setRefreshInterval(int timeInSeconds) {
        // Same raise-only rule as applyRefreshInterval; the new value is used from the next
        // refreshRunnable run, which copies it into currentRefreshSeconds.
        if (timeInSeconds > refreshSeconds) {
            refreshSeconds = timeInSeconds;
        }
    }

    @Override
    protected void fetchADSuccess(List<ADItemData> adList) {
        VADLog.i(TAG, "===fetchADSuccess===");
        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            fetchADFailure(new AdError(108, "result ad list is null", null, null));
            return;
        }
        final ADItemData ad = adList.get(0);
        reportAdRequestSuccess(ad, mReqType);
        fetchADMaterial(ad, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                // Closing while the material loads discards the result; otherwise the previous ad
                // moves to lastAd before currentAd is replaced.
                if (!isClosed) {
                    lastAd = currentAd;
                    currentAd = ad;
                    AdConfig adConfig = currentAd.getAdConfig();
                    if (adConfig != null) {
                        bannerStyle = adConfig.getBannerStyle();
                    }
                    reportAdThirdPartyEvent(currentAd, Constants.AdEventType.LOADED);
                    ReportUtil.reportMaterialRequest("2", ad, 1);
                    onMaterialReady();
                    if (extendCallback != null) {
                        extendCallback.onAdLoad(new ResponseBean()
                                .setMediaSource(ParserField.MediaSource.VIVO)
                                .setSuccess(true)
                                .setId(currentAd.getAdId())
                                .setToken(currentAd.getToken())
                                .setShowPriority(currentAd.getShowPriority())
                                .setReqId(currentAd.getRequestID()));
                    }
                }
            }

            @Override
            public void onFail(AdError adError, long loadTime) {
                // No isClosed check is needed here; notifyLoadError does it.
                ReportUtil.reportMaterialRequest("2", ad, 0);
                notifyLoadError(translateMDLoadAdError(ad, adError));
            }
        });

        String adMarkLogo = ad.getAdLogo();
        boolean isNeedFetchLogo = !TextUtils.isEmpty(adMarkLogo);
        VADLog.i(TAG, "is need fetch ad mark logo " + isNeedFetchLogo);
        if (isNeedFetchLogo) {
            fetchADMarkLogo(ad, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i(TAG, "banner ad download ad mark logo success");
                }

                @Override
                public void onFail(AdError adError) {
                    VADLog.i(TAG, "banner ad download ad mark logo failed error code : " + adError.getErrorCode());
                    VADLog.i(TAG, "banner ad download ad mark logo failed error msg : " + adError.getErrorMsg());
                }
            });
        }
    }

    @Override
    public void showMaterial() {
        final AdMaterial adMaterial = currentAd.getAdMaterial();

        if (adMaterial == null) {
            AdError adError = new AdError(105, "the ad material is null",
                    currentAd.getRequestID(), currentAd.getToken(), currentAd.getShowPriority());
            notifyLoadError(adError);
            return;
        }

        Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
        VADLog.d(TAG, "decode file url: " + adMaterial.getImageUrls().get(0));
        if (bitmap == null) {
            AdError adError = new AdError(105, "the ad picture is null",
                    currentAd.getRequestID(), currentAd.getToken(), currentAd.getShowPriority());
            notifyLoadError(adError);
            return;
        }
        final String title = adMaterial.getTitle();
        final String desc = adMaterial.getDescription();

        // App and rpk ads share the icon/text layout path; any other ad shows the image only.
        if (currentAd.isAppAd()) {
            showAppMaterial(bitmap, title, desc);
        } else if (currentAd.isRpkAd()) {
            showAppMaterial(bitmap, title, desc);
        } else {
            showImageMaterial(bitmap);
        }
        // Runs after the layout path, so the tag container is placed above the views just filled.
        addTagView(currentAd);

        // Re-posts the loop with currentRefreshSeconds, which refreshRunnable set before the
        // fetch.
        scheduleRefresh();
    }

    /**
     * 需要时添加tag布局到容器中
     */
    private void addTagView(ADItemData adItem) {
        if (adItem == null) {
            return;
        }
        // The container is removed and re-added so that it is never added twice (a view with a
        // parent cannot be added again) and so that it ends up as the last, topmost child.
        if (ViewUtils.isAddTagToContainer(mContext, adItem.getAdLogo(), adItem.getAdText(), adItem.getTag(), tagContainer)) {
            if (tagContainer != null) {
                rootLayout.removeView(tagContainer);
            }
            rootLayout.addView(tagContainer);
        }
    }


    private void showAppMaterial(Bitmap bitmap, String title, String desc) {
        // Material type 20 fills the icon, title and description, cut by getFitString to limits of
        // 8 and 15. Any other type puts the bitmap in the full-size image.
        if (currentAd.getMaterialType() == 20) {
            iconView.setImageBitmap(bitmap);
            titleView.setText(getFitString(title, 8));
            descView.setText(getFitString(desc, 15));
        } else {
            imageView.setImageBitmap(bitmap);
        }
        applyVisibility();
        updateActionButton();
    }

    /**
     * Shows the root and switches between the icon/text group and the full image, matching the
     * material type 20 check in showAppMaterial. It hides the button for ad style 6 and shows or
     * hides the close icon from showClose.
     */
    private void applyVisibility() {
        rootLayout.setVisibility(View.VISIBLE);
        if (currentAd.getMaterialType() == 20) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        if (6 == currentAd.getAdStyle()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }
        // showClose starts true, and nothing in this class changes it.
        if (showClose) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
    }

    private void hideBanner() {
        rootLayout.setVisibility(View.GONE);
    }


    private void showImageMaterial(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        showImageLayout();
    }

    /**
     * Image-only ads never show the action button, whatever the ad style.
     */
    private void showImageLayout() {
        rootLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        if (showClose) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        actionButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
    }


    /**
     * When app info exists: installed with deeplink status 1 gives "detail", installed without it
     * gives "open", and not installed gives "click" or "download". An rpk ad with rpk deeplink
     * status 1 then overrides this to "detail". With no app info and no valid rpk deeplink, the
     * previous background is kept.
     */
    private void updateActionButton() {
        int materialType = currentAd.getMaterialType();
        NormalAppInfo normalAppInfo = currentAd.getNormalAppInfo();
        if (normalAppInfo != null) {
            if (CommonHelper.isAppInstalled(mContext, normalAppInfo.getAppPackage())) {
                Deeplink normalDeeplink = currentAd.getNormalDeeplink();
                if (normalDeeplink != null
                        && 1 == normalDeeplink.getStatus()) {
                    setDetailButtonBackground(materialType);
                } else {
                    // Type 20 gets a pressed/normal state list, and other types get one fixed
                    // image; the same split is used in each branch below.
                    actionButton.setBackgroundDrawable(20 == materialType
                            ? AssetsTool.getStateListDrawable(mContext
                            , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_open_bg_normal.png")
                            , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_open_bg_pressed.png"))
                            : AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_open_bg.png"));
                }
            } else {
                actionButton.setBackgroundDrawable(20 == materialType
                        ? AssetsTool.getStateListDrawable(mContext
                        , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_click_bg_normal.png")
                        , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_click_bg_pressed.png"))
                        : AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_download_bg.png"));

            }
        }

        Deeplink rpkDeeplink = currentAd.getRpkDeeplink();
        boolean isRpkValid = rpkDeeplink != null
                && 1 == rpkDeeplink.getStatus();
        if (currentAd.isRpkAd() && isRpkValid) {
            setDetailButtonBackground(materialType);
        }
    }

    /**
     * Uses the same type 20 split between a state list and a single image as the other button
     * backgrounds.
     */
    private void setDetailButtonBackground(int materialType) {
        actionButton.setBackgroundDrawable(20 == materialType
                ? AssetsTool.getStateListDrawable(mContext
                , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_detail_bg_normal.png")
                , AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_detail_bg_pressed.png"))
                : AssetsTool.getDrawable(mContext, "vivo_module_biz_ui_banner_detail_bg.png"));
    }

    /**
     * Ignored once closed. The error is enriched with currentAd, which may be the previously shown
     * ad or null. The loop is re-posted, so the next attempt follows after currentRefreshSeconds.
     */
    private void notifyLoadError(AdError adError) {
        if (!isClosed) {
            AdError translateADError = carryADInfoToADError(currentAd, adError);
            notifyAdFailed(translateADError);
            scheduleRefresh();

            if (extendCallback != null) {
                // Defaults of -1 and "unknown reason" go to the extended callback when no error
                // object is given.
                int code = -1;
                String msg = "unknown reason";
                String adToken = null;
                int[] adShowPriority = null;
                String reqId = null;
                if (adError != null) {
                    msg = adError.getErrorMsg();
                    code = adError.getErrorCode();
                    adToken = adError.getToken();
                    adShowPriority = adError.getShowPriority();
                    reqId = adError.getRequestId();
                }

                extendCallback.onAdLoad(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.VIVO)
                        .setToken(adToken)
                        .setReqId(reqId)
                        .setShowPriority(adShowPriority)
                        .setSuccess(false)
                        .setCode(code)
                        .setError(msg));
            }
        }
    }

    @Override
    protected void fetchADFailure(AdError adError) {
        VADLog.i(TAG, "===fetchADFailure===");
        // Reports the request failure, then shares the display-side error path with material
        // failures.
        reportAdRequestFailed(adError, mReqType);
        notifyLoadError(adError);
    }

    @Override
    public void destroy() {
        // Clears the listener and sets isClosed before detaching, so callbacks that arrive later
        // are dropped. Removing an attached root fires the detach listener, which still calls
        // notifyAdClosed.
        adListener = null;
        isClosed = true;
        ViewParent mRootView = rootLayout.getParent();
        if (mRootView instanceof ViewGroup) {
            ((ViewGroup) mRootView).removeView(rootLayout);
        }
        // Removes any queued loop run; isClosed also stops a run that is already executing.
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    protected int getAdType() {
        // Returns the same value 3 that is passed to fetchAd in this class.
        return 3;
    }

    @Override
    public void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isButton) {
        VADLog.d(TAG, "ad click:" + upX + " " + upY + " " + downX + " " + downY);
        // Clicks from the root, the image and the action button all come here; the button flag
        // comes from the clicked view's type, not from the isButton argument.
        handleAdClick(currentAd, downX, downY, upX, upY, view instanceof ActionButton);
    }

}
