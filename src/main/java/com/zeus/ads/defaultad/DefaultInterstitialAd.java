/*
 * Builds a fixed-image interstitial ad and shows it inside a reusable dialog, reporting show and
 * close events to an IInterstitialAdListener with AdPlatform.NONE. The constructor assembles a
 * RelativeLayout holding a background, a close button and a logo, then wraps that layout in a
 * single BaseDialog. show() makes the layout visible and shows the dialog, while close() hides the
 * layout and dismisses the dialog. The shown flag pairs each onAdShow with at most one onAdClose.
 * destroy() drops the listener before closing, so teardown reports no close event.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.dialog.base.BaseDialog;
import com.zeus.sdk.ad.tool.DimensUtils;

/**
 * 默认的插屏广告实现
 */
public class DefaultInterstitialAd implements IInterstitialAd {

    IInterstitialAdListener listener;
    String adScene;

    private RelativeLayout rootLayout;
    /**
     * True from a show() that actually opened the dialog until the next close(), so onAdClose is
     * never reported twice or without a show.
     */
    private boolean shown;
    private BaseDialog dialog;

    public DefaultInterstitialAd(Activity activity, String adScene) {

        //广告布局
        rootLayout = new RelativeLayout(activity);

        ImageView ivBg = new ImageView(activity);
        ImageView ivClose = new ImageView(activity);
        ImageView ivLogo = new ImageView(activity);

        // Drawables are looked up by name in the host application's package at runtime, so the
        // host must ship resources with these names.
        int resId = activity.getResources().getIdentifier("zeus_ads_default_ad_interstitial", "drawable", activity.getPackageName());
        ivBg.setImageResource(resId);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(ivBg, bgParams);

        resId = activity.getResources().getIdentifier("zeus_ads_default_ad_close", "drawable", activity.getPackageName());
        ivClose.setImageResource(resId);
        ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
        // The close button is pinned to the top-right corner at 30 by 30 before conversion by
        // DimensUtils.dip2px.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 30), DimensUtils.dip2px(activity, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(ivClose, closeParams);

        resId = activity.getResources().getIdentifier("zeus_ads_default_ad_logo", "drawable", activity.getPackageName());
        ivLogo.setImageResource(resId);
        ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo sits in the bottom-right corner, 28 wide by 14 high before conversion by
        // DimensUtils.dip2px.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 28), DimensUtils.dip2px(activity, 14));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(ivLogo, logoParams);

        // A tap on the close button goes to its own listener, and a tap anywhere else on the
        // layout goes to the layout's click listener.
        rootLayout.setOnClickListener(new InterstitialClickListener(this));
        ivClose.setOnClickListener(new InterstitialCloseListener(this));

        //弹窗布局创建
        createDialog(activity);
    }

    /**
     * The content size is fixed at 320 by 280 before conversion, whatever the screen size; the
     * dialog is built once and reused across show() calls.
     */
    private void createDialog(Activity activity) {
        int width = DimensUtils.dip2px(activity, 320);
        int height = DimensUtils.dip2px(activity, 280);

        if (null != rootLayout) {
            dialog = new BaseDialog(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            dialog.addContentView(rootLayout, layoutParams);
            dialog.setOnDismissListener(new InterstitialDismissListener(this));
        }
    }

    @Override
    public void load() {

    }

    @Override
    public void show(Activity activity, String adScene, boolean autoPlay) {

        this.adScene = adScene;

        // close() leaves the layout GONE, so it must be made visible again before the reused
        // dialog is shown.
        rootLayout.setVisibility(View.VISIBLE);

        //dialog重用
        if (null != dialog) {
            // A second show() while the dialog is already up does nothing, so onAdShow fires once
            // per display.
            if (!dialog.isShowing()) {
                dialog.show();
                shown = true;

                if (null != listener) {
                    listener.onAdShow(AdPlatform.NONE, this.adScene);
                }
            }
        }
    }

    @Override
    public boolean isReady(Activity activity, String adScene) {
        return true;
    }

    @Override
    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // The listener is cleared first, so the close() below reports no onAdClose to the caller.
        this.listener = null;
        close();

        if (null != dialog) {
            dialog.dismiss();
            // With the dialog nulled, a later show() only makes the layout visible and shows
            // nothing.
            dialog.cancel();
            dialog = null;
        }
    }

    final void close() {

        if (null != rootLayout) {
            rootLayout.setVisibility(View.GONE);
        }

        // close() can be reached with the dialog already hidden, so it dismisses only a showing
        // dialog. The event below depends on shown, not on the dialog state.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (shown) {
            shown = false;

            if (null != listener) {
                listener.onAdClose(AdPlatform.NONE, this.adScene);
            }
        }
    }

}
