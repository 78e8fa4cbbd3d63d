/*
 * Shows a fixed-image native ad inside a caller-supplied ViewGroup, reporting show, click and
 * close to an INativeAdListener with AdPlatform.NONE. The constructor builds one RelativeLayout
 * with a background, a close button and a logo. show() moves that layout into the given parent,
 * and close() empties and hides the parent; close() is reached from hide(), from the close button
 * and from destroy(). The shown flag limits onAdClose to once per successful show. Unlike the
 * interstitial, destroy() closes before clearing the listener, so a visible ad still reports
 * onAdClose.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.sdk.ad.tool.DimensUtils;

/**
 * 默认的原生广告实现
 */
public class DefaultNativeAd implements INativeAd {

    INativeAdListener listener;
    String adScene;

    private RelativeLayout rootLayout;
    private boolean shown;
    /**
     * The container from the last show(), kept so that close() can empty and hide it.
     */
    private ViewGroup parentView;

    public DefaultNativeAd(Activity activity, String adScene) {

        //广告布局
        rootLayout = new RelativeLayout(activity);

        ImageView ivBg = new ImageView(activity);
        ImageView ivClose = new ImageView(activity);
        ImageView ivLogo = new ImageView(activity);

        // Reuses the interstitial background drawable; all three images are resolved by name from
        // the host package.
        int resId = activity.getResources().getIdentifier("zeus_ads_default_ad_interstitial", "drawable", activity.getPackageName());
        ivBg.setImageResource(resId);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(ivBg, bgParams);

        resId = activity.getResources().getIdentifier("zeus_ads_default_ad_close", "drawable", activity.getPackageName());
        ivClose.setImageResource(resId);
        ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 30), DimensUtils.dip2px(activity, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(ivClose, closeParams);

        resId = activity.getResources().getIdentifier("zeus_ads_default_ad_logo", "drawable", activity.getPackageName());
        ivLogo.setImageResource(resId);
        ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 28), DimensUtils.dip2px(activity, 14));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(ivLogo, logoParams);

        // Layout taps become onAdClick, and close-button taps call close().
        rootLayout.setOnClickListener(new NativeAdClickForwarder(this));
        ivClose.setOnClickListener(new NativeAdCloseClickListener(this));
    }

    @Override
    public void load() {
    }

    @Override
    public void show(Activity activity, ViewGroup parent, String adScene) {

        this.adScene = adScene;

        parentView = parent;
        // With a null parent nothing is shown and no onAdShow is sent, but parentView is still
        // replaced by null.
        if (null != parentView) {
            // Every existing child of the parent is removed, not just an earlier copy of this ad.
            parentView.removeAllViews();

            // A View can have only one parent, so the layout is detached from any earlier
            // container, such as the one from a previous show(), before it is added here.
            if (null != rootLayout.getParent()){
                ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
            }
            parentView.addView(rootLayout);

            // Both views are made visible because close() set them to GONE.
            rootLayout.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
            shown = true;

            if (null != listener) {
                listener.onAdShow(AdPlatform.NONE, this.adScene);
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
    public void setAdListener(INativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {

        close();

        this.listener = null;
        // Once these are nulled and shown is false, further close() or hide() calls do nothing.
        rootLayout = null;
        parentView = null;
    }

    final void close() {

        if (null != rootLayout) {
            rootLayout.setVisibility(View.GONE);
        }

        if (null != parentView) {
            // Emptying the parent also removes any other views the caller had put in it.
            parentView.removeAllViews();
            parentView.setVisibility(View.GONE);
        }

        if (shown) {
            shown = false;

            if (null != listener) {
                listener.onAdClose(AdPlatform.NONE, this.adScene);
            }
        }

    }

    @Override
    public void hide() {
        close();
    }

}
