/*
 * Builds, entirely in code, a 260dp-wide dialog whose column holds a top close area, a 266.67dp ad
 * area and a bottom close button. The constructor runs in a fixed order: initViews creates and
 * wires the view tree and picks the action button image, updateContent fills it from
 * AdDisplayData, then the column becomes the content view. After construction, setDisplayStyle
 * chooses which close button is visible for the current orientation. setShowBoundsListener
 * arranges for onShow to measure the ad area and pass its bounds on. Taps on ad views go to the
 * supplied AdWidgetClickListener, while both close buttons dismiss the dialog.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.AdContainerView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.RatingView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.listener.ShowListenerProxy;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;

/**
 * appInfo may be null; in that case the rating is hidden and only the rpk rule can set the action
 * button background.
 */
public class InterstitialDialog extends Dialog implements DialogInterface.OnShowListener {
    /**
     * 主显示根布局
     */
    private LinearLayout contentLayout;
    /**
     * 展示文本内容部分
     */
    private LinearLayout textContainer;
    private RoundImageView bgImage;
    private LinearLayout iconContainer;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private RoundImageView coverImage;
    private ActionButton actionButton;
    private LinearLayout tagContainer;
    private NormalAppInfo appInfo;
    private AdWidgetClickListener widgetClickListener;
    private AdDisplayData adData;
    /**
     * 0 or 1, read by updateOrientationLayout; it starts at 0 until setDisplayStyle is called.
     */
    private int displayStyle = 0;
    private RatingView ratingView;
    private RelativeLayout rootContentLayout;
    private AdContainerView adContainer;
    private Button closeTopButton, closeBottomButton;
    private FrameLayout topCloseContainer;


    public InterstitialDialog(Context context, NormalAppInfo appInfo, AdDisplayData data, AdWidgetClickListener widgetClickListener) {
        super(context, android.R.style.Theme_Dialog);
        this.appInfo = appInfo;
        this.adData = data;
        this.widgetClickListener = widgetClickListener;

        // A tap outside the card does not close the dialog, so the close buttons are the on-screen
        // way out.
        this.setCanceledOnTouchOutside(false);
        // The owner activity is set only when the context is an Activity; other contexts are
        // accepted without an owner.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        // A fully transparent window background, so only the rounded content and close buttons are
        // visible over the dimmed screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setFeatureDrawableAlpha(0, 0);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the last constructor line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // updateContent changes views that initViews creates, so the two calls cannot be swapped.
        initViews();
        updateContent();
        // The column is 260dp wide and as tall as its children: 23dp top area, 266.67dp ad area
        // and the bottom close row.
        this.setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 260), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the whole tree once. contentLayout holds topCloseContainer, rootContentLayout and
     * closeBottomButton. rootContentLayout holds adContainer (with bgImage and textContainer),
     * coverImage and, optionally, tagContainer.
     */
    private void initViews() {

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        closeTopButton = new Button(getContext());
        // The 15.33dp glyph sits right-aligned and vertically centred inside a 23dp square, which
        // gives a larger tap target than the image itself.
        FrameLayout.LayoutParams params_top_close = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33F), DensityUtils.dp2px(getContext(), 15.33F));
        params_top_close.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeTopButton.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), "vivo_module_cha_ui_top_close.png"));
        closeTopButton.setLayoutParams(params_top_close);

        topCloseContainer = new FrameLayout(getContext());

        LinearLayout.LayoutParams params_top_close_container = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 22.9950F), DensityUtils.dp2px(getContext(), 22.9950F));
        params_top_close_container.gravity = Gravity.RIGHT;
        topCloseContainer.setLayoutParams(params_top_close_container);
        topCloseContainer.addView(closeTopButton);
        contentLayout.addView(topCloseContainer);

        rootContentLayout = new RelativeLayout(getContext());
        // The ad area has a fixed 266.67dp height whatever the material. updateContent later
        // replaces this background with a rounded drawable.
        LinearLayout.LayoutParams params_root_content_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67F));
        rootContentLayout.setLayoutParams(params_root_content_layout);
        rootContentLayout.setBackgroundColor(Color.parseColor("#19FFFFFF"));
        contentLayout.addView(rootContentLayout);

        // adContainer is used for app and rpk ads and hidden for other ads. Taps anywhere on it
        // are reported through the widget listener.
        adContainer = new AdContainerView(getContext());
        RelativeLayout.LayoutParams params_ad_container = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params_ad_container);
        rootContentLayout.addView(adContainer);

        bgImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33F));
        bgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params_bg_image = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67F));
        bgImage.setLayoutParams(params_bg_image);
        adContainer.addView(bgImage);

        /**
         * 文本部分
         */
        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params_text_container = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textContainer.setLayoutParams(params_text_container);
        adContainer.addView(textContainer);

        // coverImage is a direct child of rootContentLayout, next to adContainer, and is the only
        // visible content for ads that are neither app nor rpk.
        coverImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33F));
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params_cover_image = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = DensityUtils.dp2px(getContext(), 7.67F);

        coverImage.setLayoutParams(params_cover_image);
        rootContentLayout.addView(coverImage);

        iconContainer = new LinearLayout(getContext());
        iconContainer.setGravity(Gravity.CENTER);
        // A 106.67dp band with an asset background, centring a 65.33dp icon whose corners are
        // rounded at 11dp.
        LinearLayout.LayoutParams params_icon_container = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 106.67F));

        iconContainer.setLayoutParams(params_icon_container);
        iconContainer.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), "vivo_module_cha_ui_icon_bg.png"));
        iconView = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 11f));
        int iconSize = DensityUtils.dp2px(getContext(), 65.33F);
        ViewGroup.LayoutParams params_icon_view = new ViewGroup.LayoutParams(iconSize, iconSize);
        iconView.setLayoutParams(params_icon_view);
        iconContainer.addView(iconView);
        textContainer.addView(iconContainer);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33F);
        // Title and description are each one line; the text reaching them is already shortened by
        // InterstitialAdImpl.
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params_title_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_title_view.setMargins(0, DensityUtils.dp2px(getContext(), 20f), 0, DensityUtils.dp2px(getContext(), 7f));
        titleView.setLayoutParams(params_title_view);
        textContainer.addView(titleView);

        descView = new TextView(getContext());
        descView.setTextColor(Color.parseColor("#666666"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
        descView.setSingleLine();
        descView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params_desc_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descView.setLayoutParams(params_desc_view);
        textContainer.addView(descView);


        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams params_rating_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rating_view.setMargins(0, DensityUtils.dp2px(getContext(), 9.67F), 0, 0);

        textContainer.addView(ratingView, params_rating_view);

        // The background is chosen now, from adData and appInfo, before the button is sized to
        // 126.67 by 30.33dp.
        actionButton = new ActionButton(getContext());
        updateActionButton();
        int actionBtnWidth = DensityUtils.dp2px(getContext(), 126.67F);
        int actionBtnHeight = DensityUtils.dp2px(getContext(), 30.33F);
        LinearLayout.LayoutParams params_action_button = new LinearLayout.LayoutParams(actionBtnWidth, actionBtnHeight);
        params_action_button.setMargins(0, DensityUtils.dp2px(getContext(), 10F), 0, DensityUtils.dp2px(getContext(), 22.67F));
        actionButton.setLayoutParams(params_action_button);
        textContainer.addView(actionButton);


        tagContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams params_tag_container = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tag strip is pinned to the bottom-left of the ad area, over whichever image is
        // showing.
        params_tag_container.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tag_container.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagContainer.setLayoutParams(params_tag_container);
        tagContainer.setPadding(0, 5, 0, 5);
        tagContainer.setGravity(Gravity.CENTER_VERTICAL);
        tagContainer.setOrientation(LinearLayout.HORIZONTAL);


        GradientDrawable drawable = new GradientDrawable();
        int radius = DensityUtils.dp2px(getContext(), 3.33F);
        drawable.setColor(Color.parseColor("#26000000"));
        // Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left, so only
        // the bottom-left corner is rounded.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        // setBackground exists from API 16; older devices use the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            tagContainer.setBackground(drawable);
        } else {
            tagContainer.setBackgroundDrawable(drawable);
        }


        // The strip is attached only when ViewUtils reports it added content for the logo, text or
        // tag; otherwise it stays out of the tree.
        if (adData != null && ViewUtils.isAddTagToContainer(getContext(), adData.getAdLogo(), adData.getAdText(), adData.getTag(), tagContainer)) {
            if (tagContainer != null) {
                // Removing first means the later addView never receives a child that already has a
                // parent, which addView rejects with an exception.
                rootContentLayout.removeView(tagContainer);
            }

            rootContentLayout.addView(tagContainer);
        }


        // Starts in the portrait position (33dp, 27dp top margin, centred);
        // updateOrientationLayout may change or hide it.
        closeBottomButton = new Button(getContext());
        closeBottomButton.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), "vivo_module_cha_ui_bottom_close.png"));
        int bottomCloseSize = DensityUtils.dp2px(getContext(), 33F);
        LinearLayout.LayoutParams params_bottom_close_button = new LinearLayout.LayoutParams(bottomCloseSize, bottomCloseSize);
        params_bottom_close_button.topMargin = DensityUtils.dp2px(getContext(), 27F);
        params_bottom_close_button.gravity = Gravity.CENTER_HORIZONTAL;
        closeBottomButton.setLayoutParams(params_bottom_close_button);
        contentLayout.addView(closeBottomButton);

        // Taps on adContainer, the action button and both images all go to the same listener. The
        // listener tells the action button apart by view type.
        adContainer.setOnADWidgetClickListener(widgetClickListener);
        actionButton.setOnADWidgetClickListener(widgetClickListener);
        // dismissListener is a field initializer, so it is already assigned when the constructor
        // calls initViews even though it is declared lower down.
        closeTopButton.setOnClickListener(dismissListener);
        coverImage.setOnADWidgetClickListener(widgetClickListener);
        bgImage.setOnADWidgetClickListener(widgetClickListener);
        closeBottomButton.setOnClickListener(dismissListener);
    }

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


    /**
     * 设置样式结构
     *
     * @param displayStyle
     */
    public void setDisplayStyle(int displayStyle) {
        // Stores the style, then lays out the close buttons again at once, since the constructor
        // already applied style 0.
        this.displayStyle = displayStyle;
        updateOrientationLayout();
    }

    // style 0: bottom close button in portrait, top close button in landscape; style 1: always bottom close button
    private void updateOrientationLayout() {
        // Fresh params each time, so a margin from an earlier call never carries over.
        int bottomCloseSize = DensityUtils.dp2px(getContext(), 33F);
        LinearLayout.LayoutParams params_bottom_close_button = new LinearLayout.LayoutParams(bottomCloseSize, bottomCloseSize);
        // Orientation is read when this runs, so the layout matches the orientation at that
        // moment.
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (displayStyle == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params_bottom_close_button.topMargin = DensityUtils.dp2px(getContext(), 27F);
                params_bottom_close_button.gravity = Gravity.CENTER_HORIZONTAL;
                closeBottomButton.setLayoutParams(params_bottom_close_button);
                closeBottomButton.setVisibility(View.VISIBLE);
                topCloseContainer.setVisibility(View.GONE);
            } else {
                topCloseContainer.setVisibility(View.VISIBLE);
                closeBottomButton.setVisibility(View.GONE);
            }
        } else if (displayStyle == 1) {
            closeBottomButton.setVisibility(View.VISIBLE);
            topCloseContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params_bottom_close_button.topMargin = DensityUtils.dp2px(getContext(), 27F);
            } else {
                // Landscape uses a 13dp top margin instead of 27dp, keeping the bottom button
                // closer to the card.
                params_bottom_close_button.topMargin = DensityUtils.dp2px(getContext(), 13F);
            }
            params_bottom_close_button.gravity = Gravity.CENTER_HORIZONTAL;
            closeBottomButton.setLayoutParams(params_bottom_close_button);
        }
    }

    /**
     * Builds a filled rectangle with all four corners rounded at 3.33dp. Eight values give the x
     * and y radius of each corner, and the null inner shape keeps it solid.
     */
    private Drawable createRoundedDrawable(int bgColor) {
        int radius = DensityUtils.dp2px(getContext(), 3.33F);
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(bgColor);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Picks one of three layouts. App or rpk ads with material type 20 show the icon, texts,
     * rating and button. Other app or rpk ads show bgImage, with the text container shrunk to the
     * bottom centre so only the button shows. All other ads show just coverImage. Nothing changes
     * when adData is null.
     */
    private void updateContent() {
        if (adData != null) {
            updateOrientationLayout();
            if (adData.isAppAd() || adData.isRpkAd()) {
                int rootColor = Color.parseColor("#FFFFFF");
                rootContentLayout.setBackgroundDrawable(
                        createRoundedDrawable(rootColor));
                adContainer.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                if (adData.getMaterialType() == 20) {
                    iconContainer.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                    bgImage.setVisibility(View.GONE);
                    iconView.setImageBitmap(adData.getIcon());
                    titleView.setText(adData.getTitle());
                    descView.setText(adData.getDesc());
                    // The rating appears only if there is app info with a score above zero and a
                    // non-empty download count. Otherwise it is INVISIBLE, which keeps its space
                    // so the button does not move up.
                    if (appInfo != null && appInfo.getScore() > 0.0F && !TextUtils.isEmpty(appInfo.getDownloadCount())) {
                        // The download count is shown with a one-character suffix appended.
                        ratingView.setDownloadStr(appInfo.getDownloadCount() + "\u4eba");
                        ratingView.setRating(appInfo.getScore());
                        int orientation = getContext().getResources().getConfiguration().orientation;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // The rating sits 14dp below the description in portrait and 9dp in
                            // landscape.
                            params.setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                        } else {
                            params.setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                        }
                        ratingView.setLayoutParams(params);
                        ratingView.setVisibility(View.VISIBLE);
                    } else {
                        ratingView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    descView.setVisibility(View.GONE);
                    ratingView.setVisibility(View.GONE);
                    bgImage.setVisibility(View.VISIBLE);
                    bgImage.setImageBitmap(adData.getImage());
                    // Replaces the MATCH_PARENT params from initViews, so the container wraps the
                    // button and sits bottom-centre over the image instead of covering it.
                    RelativeLayout.LayoutParams textContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    textContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textContainer.setLayoutParams(textContainerLayoutParams);

                }
                // When the ad style is 6 the action button is hidden in both app and rpk layouts;
                // other styles leave it visible.
                if (6 == adData.getAdStyle()) {
                    actionButton.setVisibility(View.GONE);
                }
            } else {
                // Non-app ads get a translucent rounded background instead of the opaque white
                // used for app and rpk ads.
                rootContentLayout.setBackgroundDrawable(
                        createRoundedDrawable(Color.parseColor("#66FFFFFF")));
                adContainer.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setImageBitmap(adData.getImage());
            }
        }
    }

    /**
     * Picks the button image. An installed app with a valid deeplink gets the detail image, an
     * installed app without one gets the open image, and an app that is not installed gets the
     * download image. Material type 20 uses a normal/pressed state list, other types a single
     * image. An rpk ad with a valid rpk deeplink then overrides this with the detail image.
     */
    private void updateActionButton() {
        if (adData != null) {
            int type = adData.getMaterialType();
            if (appInfo != null) {
                if (CommonHelper.isAppInstalled(getContext(), appInfo.getAppPackage())) {
                    if (adData.isDeeplinkValid()) {
                        applyDetailButtonBackground(type);
                    } else {
                        actionButton.setBackgroundDrawable(20 == type ?
                                AssetsTool.getStateListDrawable(getContext(),
                                        AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_open_bn_normal.png"),
                                        AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_open_bn_pressed.png")) :
                                AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_click_open_bn_bg_img.png"));
                    }
                } else {
                    actionButton.setBackgroundDrawable(20 == type ?
                            AssetsTool.getStateListDrawable(getContext(),
                                    AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_click_download_bn_normal_bg_img.png"),
                                    AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_click_download_bn_pressed_bg_img.png")) :
                            AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_click_download_bn_bg_img.png"));
                }
            }
            // Runs after the app branch, so for an rpk ad with a valid deeplink the detail image
            // always wins, even if appInfo is null.
            if (adData.isRpkAd() && adData.isRpkDeeplinkValid()) {
                applyDetailButtonBackground(type);
            }
        }
    }

    private void applyDetailButtonBackground(int type) {
        actionButton.setBackgroundDrawable(20 == type ?
                AssetsTool.getStateListDrawable(getContext(),
                        AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_detail_bn_normal.png"),
                        AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_detail_bn_pressed.png")) :
                AssetsTool.getDrawable(getContext(), "vivo_module_biz_ui_interstitial_detail_bn_bg_img.png"));
    }

    /**
     * Receives the ad area's bounds from onShow; it stays null until setShowBoundsListener is
     * called.
     */
    private ShowBoundsListener showListener;

    public void setShowBoundsListener(ShowBoundsListener listener) {
        this.showListener = listener;
        // Registers a ShowListenerProxy wrapping this dialog as the show listener, which reaches
        // onShow below.
        this.setOnShowListener(new ShowListenerProxy<>(this));
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Without a listener nothing is measured or reported.
        if (InterstitialDialog.this.showListener != null && rootContentLayout != null) {
            int[] leftTop = DeviceInfo.getLeftTop(rootContentLayout);
            int[] rightBottom = DeviceInfo.getRightBottom(rootContentLayout);
            // Both coordinate arrays need at least two entries before they are used.
            if (leftTop != null && leftTop.length > 1 && rightBottom != null && rightBottom.length > 1) {
                // Left and top come from the first array, and right and bottom are formed by
                // adding the second array's values to them.
                InterstitialDialog.this.showListener.onShowBounds(dialog, leftTop[0], leftTop[1], leftTop[0] + rightBottom[0], leftTop[1] + rightBottom[1]);
            }
        }
    }

    /**
     * Implemented by InterstitialAdImpl, which turns the bounds into its show report and show
     * notice.
     */
    public interface ShowBoundsListener {
        void onShowBounds(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
