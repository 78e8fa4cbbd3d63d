/*
 * Builds a placeholder banner from three images in a RelativeLayout and shows it at a fixed 320 by
 * 56 dp size inside a caller's container. Clicks anywhere on the layout go out through
 * BannerClickListener, and the close icon calls dismiss through BannerCloseListener. show records
 * the container and sends onAdShow; dismiss empties and hides that container and sends onAdClose
 * only if the ad is marked shown, so each show yields at most one close callback.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.sdk.ad.tool.DimensUtils;

/**
 * 默认横幅广告
 */
public class DefaultBannerAd implements IBannerAd {
    /**
     * Package-visible so the click listener can read the listener and scene directly.
     */
    IBannerAdListener listener;
    String scene;
    private RelativeLayout layout;
    /**
     * Set at the end of show and cleared by dismiss or destroy; it guards the close callback.
     */
    private boolean shown;
    private ViewGroup container;

    public DefaultBannerAd(Activity activity, String adPosId) {
        layout = new RelativeLayout(activity);

        ImageView backgroundImg = new ImageView(activity);
        ImageView closeImg = new ImageView(activity);
        ImageView logoImg = new ImageView(activity);

        // Drawables are resolved by name in the host app's package at runtime rather than through
        // R constants.
        backgroundImg.setImageResource(activity.getResources().getIdentifier("zeus_ads_default_ad_banner", "drawable", activity.getPackageName()));
        backgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(backgroundImg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        closeImg.setImageResource(activity.getResources().getIdentifier("zeus_ads_default_ad_close", "drawable", activity.getPackageName()));
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // 24 dp square close icon pinned to the right edge; with no vertical rule it sits at the
        // top.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 24F), DimensUtils.dip2px(activity, 24F));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(closeImg, closeParams);

        logoImg.setImageResource(activity.getResources().getIdentifier("zeus_ads_default_ad_logo", "drawable", activity.getPackageName()));
        logoImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 28 by 14 dp logo in the bottom-right corner.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 28F), DimensUtils.dip2px(activity, 14F));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(logoImg, logoParams);

        layout.setOnClickListener(new BannerClickListener(this));
        closeImg.setOnClickListener(new BannerCloseListener(this));
    }

    /**
     * Empties the whole container, so any other views the caller put there are removed as well.
     */
    final void dismiss() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        // destroy clears the flag before calling this, so tearing down sends no close callback.
        if (shown) {
            shown = false;
            if (listener != null) {
                listener.onAdClose(AdPlatform.NONE, scene);
            }
        }
    }

    @Override
    public void destroy() {
        shown = false;
        listener = null;
        dismiss();
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void load() {

    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        this.scene = scene;
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        this.container = container;
        this.scene = scene;
        // Clearing the container and detaching the layout from any old parent let the same layout
        // move between containers, since Android refuses to add a view that still has a parent.
        this.container.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        this.container.addView(layout, new RelativeLayout.LayoutParams(DimensUtils.dip2px(activity, 320F), DimensUtils.dip2px(activity, 56F)));
        this.container.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAdShow(AdPlatform.NONE, scene);
        }
        shown = true;
    }
}
