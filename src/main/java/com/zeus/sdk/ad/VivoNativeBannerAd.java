/*
 * Displays a Vivo native ad as a banner inside a caller-supplied container, choosing between an
 * icon-and-text layout and a single large image from the loaded ad data. A load produces a
 * NativeResponse that NativeAdListener stores in mNativeAdDataTemp, and show() consumes it; with
 * no stored response, show() starts a load that shows on arrival. Once shown, a handler message
 * re-runs show() every 30 seconds, and close buttons appear after a delay set by
 * NativeAdStrategyHelper. Closing hides the banner and preloads the next response in cache mode.
 * Each stage reports to ChannelCallbackHelper and ChannelAdAnalytics.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.VivoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

public class VivoNativeBannerAd {

	private static final String TAG = VivoNativeBannerAd.class.getName();

	/**
	 * 信息流刷新what标识
	 */
	private static final int WHAT_REFRESH_BANNER = 1;

	private Activity mActivity;
	private String mPosId;
	private String mEventType;
	private boolean mIsReward;
	private VivoAd mVivoAd;
	private ViewGroup mContainer;
	/**
	 * Response loaded but not yet displayed; show() moves it to mNativeAdData and clears it, so
	 * each response is displayed at most once.
	 */
	private NativeResponse mNativeAdDataTemp;
	/**
	 * Most recent load request; replaced by every loadAd call and cleared on failure, close and
	 * destroy.
	 */
	private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;

	private View mNativeAdContainer;
	/**
	 * 大图广告图片
	 */
	private ImageView mNativeAdType1;
	/**
	 * 图标+文字广告
	 */
	private View mNativeAdType2;
	/**
	 * ICON
	 */
	private ImageView mNativeAdIcon;
	/**
	 * 标题
	 */
	private TextView mNativeAdTitle;
	/**
	 * 描述
	 */
	private TextView mNativeAdDesc;
	/**
	 * 点击转化
	 */
	private Button mNativeAdClickBtn;
	/**
	 * 标签图片
	 */
	private ImageView mNativeAdLogoImg;
	/**
	 * 标签文字
	 */
	private TextView mNativeAdLogoText;
	/**
	 * 特殊点击按钮
	 */
	private ImageView mNativeAdCloseBtn;
	/**
	 * 关闭按钮
	 */
	private ImageView mNativeAdClose2;
	private ImageView mNativeAdClose3;

	/**
	 * Drawable ids found by name; getIdentifier gives 0 when the name is missing, and showCloseBtn
	 * then keeps the layout's own images.
	 */
	private int mNormalLeftCloseBtn;
	private int mNormalRightCloseBtn;
	private int mSpecialCloseBtn;

	/**
	 * Mode of the last loadAd call: true means a loaded response is only stored for the next
	 * show(), false means it is shown as soon as it arrives.
	 */
	private boolean mCache = false;
	/**
	 * Once true, show() and loadAd() do nothing, including any delayed loads still queued.
	 */
	private boolean mDestroy;
	/**
	 * True between showNativeAd and the next hideNativeAd, so the close callback and preload
	 * happen once per display.
	 */
	private boolean mShowing;
	private AdAnalyticsInfo.ExtraInfo mExtraInfo;

	private boolean mIsCloseBtnClick = false;

	public VivoNativeBannerAd(Activity activity, String nativePosId) {
		init(activity, nativePosId);
	}

	/**
	 * All views and drawables are found by resource name, so the host app must ship layouts and
	 * ids with these exact names or findViewById returns null.
	 */
	private void init(Activity activity, String nativePosId) {
		mActivity = activity;
		mPosId = nativePosId;
		// Inflated without a parent; showNativeAd attaches it to mContainer each time it is shown.
		mNativeAdContainer = LayoutInflater.from(activity).inflate(
				activity.getResources().getIdentifier("ares_vivo_layout_native_banner", "layout", activity.getPackageName()), null, false);

		mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_img", "id", activity.getPackageName()));
		mNativeAdType1.setVisibility(View.GONE);
		mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_native_banner_ad_type_2", "id", activity.getPackageName()));
		mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_icon", "id", activity.getPackageName()));
		mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_banner_ad_title", "id", activity.getPackageName()));
		mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_banner_ad_desc", "id", activity.getPackageName()));
		mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_btn_native_banner_ad", "id", activity.getPackageName()));
		mNativeAdType2.setVisibility(View.GONE);
		mNativeAdLogoImg = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_logo", "id", activity.getPackageName()));
		mNativeAdLogoText = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_banner_ad_logo", "id", activity.getPackageName()));

		mNormalLeftCloseBtn = activity.getResources().getIdentifier("ares_vivo_native_banner_ad_close_left", "drawable", activity.getPackageName());
		mNormalRightCloseBtn = activity.getResources().getIdentifier("ares_vivo_native_banner_ad_close_right", "drawable", activity.getPackageName());
		mSpecialCloseBtn = activity.getResources().getIdentifier("ares_vivo_native_ad_close_special", "drawable", activity.getPackageName());

		mNativeAdClose2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_close_2", "id", activity.getPackageName()));
		mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNativeAd(true);
			}
		});
		mNativeAdClose3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_close_3", "id", activity.getPackageName()));
		mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNativeAd(true);
			}
		});
		mNativeAdCloseBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_banner_ad_close_btn", "id", activity.getPackageName()));
		// Close buttons stay hidden until showCloseBtn runs after the strategy delay.
		hideCloseBtn();

		mNativeAdContainer.setVisibility(View.GONE);
	}

	/**
	 * Call before show; the event type and reward flag are passed with every callback this
	 * instance sends.
	 */
	public void setParams(String eventType, boolean isReward) {
		mEventType = eventType;
		mIsReward = isReward;
	}

	/**
	 * Sets mCache before requesting, so NativeAdListener.onADLoaded knows whether to display the
	 * response or only store it.
	 */
	private void loadAd(boolean cache) {
		mCache = cache;
		if (!mDestroy) {
			if (mActivity != null) {
				ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "native banner ad request.", AdType.NATIVE_BANNER, mEventType, mIsReward);
				LogUtils.d(TAG, "[vivo current native banner id] " + mPosId);
				analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_BANNER, mEventType, false, mPosId, null);
				NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
				// A new VivoNativeAd is created for each request, with a new listener that reports
				// back to this instance.
				mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
				mNativeAd.loadAd();
			}
		}
	}

	/**
	 * vivoAd is kept only as a fallback: if this load fails before any native ad has been shown,
	 * onNoAD shows a general banner through it instead.
	 */
	public void show(ViewGroup container, VivoAd vivoAd) {
		mVivoAd = vivoAd;
		mContainer = container;
		show();
	}

	/**
	 * Uses a stored response when there is one; otherwise it requests one, and onADLoaded calls
	 * back here once it arrives.
	 */
	private void show() {
		if (!mDestroy) {
			if (mNativeAdDataTemp != null) {
				mNativeAdData = mNativeAdDataTemp;
				if (mContainer != null && mNativeAdContainer != null) {
					mContainer.removeAllViews();
					hideCloseBtn();
					String adImgUrl = null;
					// Only the first image URL is used; an empty or null list leaves adImgUrl
					// null, which rules out the large-image layout.
					if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
						adImgUrl = mNativeAdData.getImgUrl().get(0);
					}
					String adIconUrl = mNativeAdData.getIconUrl();
					String adTitle = mNativeAdData.getTitle();
					String adDesc = mNativeAdData.getDesc();
					String adClickBtnText = "点击安装";
					NativeAdData nativeAdData = new NativeAdData();
					nativeAdData.setAdImgUrl(adImgUrl);
					nativeAdData.setAdIconUrl(adIconUrl);
					nativeAdData.setAdTitle(adTitle);
					nativeAdData.setAdDesc(adDesc);
					nativeAdData.setAdClickBtnText(adClickBtnText);
					LogUtils.d(TAG, "[NativeAdData] " + nativeAdData.toString());
					// The icon-and-text layout needs icon, title and description all non-empty;
					// for example, a response with a title and image but no icon falls through to
					// the large-image branch.
					if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
						try {
							// Activity.isDestroyed exists only from API 17, so older devices skip
							// the check; Glide failures are caught so a bad image does not stop
							// the ad from showing.
							if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
								Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mNativeAdTitle.setText(adTitle);
						mNativeAdDesc.setText(adDesc);
						mNativeAdClickBtn.setText(adClickBtnText);
						String adMarkUrl = "";
						String adMarkText = "广告";
						String adTag = mNativeAdData.getAdTag();
						if (!TextUtils.isEmpty(adMarkUrl)) {
							Glide.with(mActivity).load(adMarkUrl).into(mNativeAdLogoImg);
							mNativeAdLogoImg.setVisibility(View.VISIBLE);
							mNativeAdLogoText.setVisibility(View.GONE);
						} else if (!TextUtils.isEmpty(adMarkText)) {
							mNativeAdLogoText.setText(adMarkText);
							mNativeAdLogoImg.setVisibility(View.GONE);
							mNativeAdLogoText.setVisibility(View.VISIBLE);
						} else if (!TextUtils.isEmpty(adTag)) {
							mNativeAdLogoText.setText(adTag);
							mNativeAdLogoImg.setVisibility(View.GONE);
							mNativeAdLogoText.setVisibility(View.VISIBLE);
						}
						// Exactly one of the two layouts is made visible, because the view is
						// reused across refreshes.
						mNativeAdType1.setVisibility(View.GONE);
						mNativeAdType2.setVisibility(View.VISIBLE);
						showNativeAd();
					} else if (!TextUtils.isEmpty(adImgUrl)) {
						try {
							if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
								Glide.with(mActivity).load(adImgUrl).into(mNativeAdType1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						String adMarkUrl = "";
						String adMarkText = "广告";
						String adTag = mNativeAdData.getAdTag();
						if (!TextUtils.isEmpty(adMarkUrl)) {
							Glide.with(mActivity).load(adMarkUrl).into(mNativeAdLogoImg);
							mNativeAdLogoImg.setVisibility(View.VISIBLE);
							mNativeAdLogoText.setVisibility(View.GONE);
						} else if (!TextUtils.isEmpty(adMarkText)) {
							mNativeAdLogoText.setText(adMarkText);
							mNativeAdLogoImg.setVisibility(View.GONE);
							mNativeAdLogoText.setVisibility(View.VISIBLE);
						} else if (!TextUtils.isEmpty(adTag)) {
							mNativeAdLogoText.setText(adTag);
							mNativeAdLogoImg.setVisibility(View.GONE);
							mNativeAdLogoText.setVisibility(View.VISIBLE);
						}
						mNativeAdType1.setVisibility(View.VISIBLE);
						mNativeAdType2.setVisibility(View.GONE);
						showNativeAd();
					} else {
						// Neither layout can be filled, so an error is reported and the container
						// stays empty after removeAllViews.
						ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD,
								0, "native banner ad data error", AdType.NATIVE_BANNER, mEventType, mIsReward);
					}
				}
				// Cleared even when the container is missing, so the next show() requests a new
				// response rather than reusing this one.
				mNativeAdDataTemp = null;
			} else {
				loadAd(false);
			}
		}
	}

	/**
	 * Clears mVivoAd so that failures of later refresh loads do not switch to the general banner.
	 */
	private void showNativeAd() {
		mVivoAd = null;
		mNativeAdContainer.setVisibility(View.VISIBLE);
		// -1 equals MATCH_PARENT; in landscape the banner is half the screen, e.g. 1920 px wide
		// gives 960.
		int width = -1;
		boolean isLandscape = PluginTools.isLandscape();
		if (isLandscape) {
			int screenWidth = mContainer.getResources().getDisplayMetrics().widthPixels;
			width = screenWidth / 2;
		}
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		mContainer.addView(mNativeAdContainer, flParams);
		mContainer.setVisibility(View.VISIBLE);

		mIsCloseBtnClick = NativeAdStrategyHelper.isCloseBtnClick(AdType.NATIVE_BANNER);
		int position = NativeAdStrategyHelper.getCloseBtnPosition(AdType.NATIVE_BANNER);
		int delayTime = NativeAdStrategyHelper.getCloseBtnDelayed(AdType.NATIVE_BANNER);
		boolean isSpecialShape = NativeAdStrategyHelper.isSpecialCloseBtn(AdType.NATIVE_BANNER);

		// Close buttons appear 500 ms plus the strategy delay in seconds; a delay of 2 gives 2500
		// ms.
		PluginTools.post(new Runnable() {
			@Override
			public void run() {
				showCloseBtn(position, isSpecialShape, mIsCloseBtnClick);
			}
		}, 500 + 1000 * delayTime);


		mShowing = true;
		mExtraInfo = new AdAnalyticsInfo.ExtraInfo();
		// Positions 2 (left) and -1 (none) are recorded as they are; any other value, which
		// showCloseBtn draws on the right, is recorded as 3.
		mExtraInfo.closeBtnPos = position == 2 || position == -1 ? position : 3;
		mExtraInfo.closeBtnClick = mIsCloseBtnClick;
		mExtraInfo.closeBtnDelayed = delayTime;
		mExtraInfo.specialCloseBtn = isSpecialShape;

		onNativeAdShow(mNativeAdContainer);
	}

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * built this instance; the refresh message just calls show() again.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_REFRESH_BANNER) {
				show();
			}
		}
	};

	/**
	 * Response currently on screen; registerView ties it to the displayed view for the SDK's
	 * impression and click handling.
	 */
	private NativeResponse mNativeAdData;

	/**
	 * Removing all pending messages first keeps exactly one 30-second refresh queued, even when
	 * show() runs again early after a click.
	 */
	private void onNativeAdShow(View channelView) {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_BANNER, 30 * 1000);
		}
		if (mNativeAdData != null) {
			mNativeAdData.registerView(channelView, channelView);
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
					"native banner ad show.", AdType.NATIVE_BANNER, mEventType, mIsReward);
			analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_BANNER, mEventType, mIsReward, mPosId,
					mExtraInfo);
		}
	}

	/**
	 * Release path for callers; afterwards this instance cannot show or load again.
	 */
	public void destroyAd() {
		if (mNativeAd != null) {
			mNativeAd = null;
		}
		hideNativeAd(false);
		if (mContainer != null) {
			mContainer.removeAllViews();
			mContainer.setVisibility(View.GONE);
		}
		if (mNativeAdContainer != null) {
			mNativeAdContainer.setVisibility(View.GONE);
		}
		// Set after hideNativeAd, whose preload runs 2 seconds later and then finds mDestroy true,
		// so no request is sent.
		mDestroy = true;
		mActivity = null;
	}

	/**
	 * closeBtnClick is true only for the user's close buttons; destroyAd passes false, so no close
	 * callback is sent on release.
	 */
	private void hideNativeAd(boolean closeBtnClick) {
		if (mContainer != null) {
			mContainer.removeAllViews();
			mContainer.setVisibility(View.GONE);
		}
		if (mHandler != null) {
			// Cancels the pending refresh so a closed banner does not reappear by itself.
			mHandler.removeCallbacksAndMessages(null);
		}
		hideCloseBtn();
		if (mShowing) {
			mShowing = false;
			if (closeBtnClick) {
				ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0,
						"native banner ad close.", AdType.NATIVE_BANNER, mEventType, mIsReward);
			}
			// Preloads in cache mode, so the next response is stored until a later show() and not
			// displayed at once.
			PluginTools.post(new Runnable() {
				@Override
				public void run() {
					loadAd(true);
				}
			}, 2 * 1000);
			mNativeAd = null;
		}
	}

	private void hideCloseBtn() {
		if (mNativeAdClose2 != null) {
			mNativeAdClose2.setVisibility(View.GONE);
		}
		if (mNativeAdClose3 != null) {
			mNativeAdClose3.setVisibility(View.GONE);
		}
		if (mNativeAdCloseBtn != null) {
			mNativeAdCloseBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * When the strategy chooses click mode, only mNativeAdCloseBtn is shown and the position and
	 * shape settings are ignored.
	 */
	private void showCloseBtn(int position, boolean isSpecialShape, boolean isCloseBtnClick) {
		if (isCloseBtnClick) {
			// 点击关闭
			if (mNativeAdCloseBtn != null) {
				mNativeAdCloseBtn.setVisibility(View.VISIBLE);
			}
		} else {
			if (mNativeAdCloseBtn != null) {
				mNativeAdCloseBtn.setVisibility(View.GONE);
			}
			switch (position) {
				// 左侧关闭按钮
				case 2:
					if (mNativeAdClose2 != null) {
						// The image is replaced only if both drawables were found; otherwise the
						// view keeps its layout image but is still made visible.
						if (mNormalLeftCloseBtn != 0 && mSpecialCloseBtn != 0) {
							if (isSpecialShape) {
								mNativeAdClose2.setImageResource(mSpecialCloseBtn);
							} else {
								mNativeAdClose2.setImageResource(mNormalLeftCloseBtn);
							}
						}
						mNativeAdClose2.setVisibility(View.VISIBLE);
					}
					if (mNativeAdClose3 != null) {
						mNativeAdClose3.setVisibility(View.GONE);
					}
					break;
				// 不显示关闭按钮
				case -1:
					if (mNativeAdClose2 != null) {
						mNativeAdClose2.setVisibility(View.GONE);
					}
					if (mNativeAdClose3 != null) {
						mNativeAdClose3.setVisibility(View.GONE);
					}
					break;
				// 右侧关闭按钮
				case 1:
				case 0:
				default:
					if (mNativeAdClose2 != null) {
						mNativeAdClose2.setVisibility(View.GONE);
					}
					if (mNativeAdClose3 != null) {
						if (mNormalRightCloseBtn != 0 && mSpecialCloseBtn != 0) {
							if (isSpecialShape) {
								mNativeAdClose3.setImageResource(mSpecialCloseBtn);
							} else {
								mNativeAdClose3.setImageResource(mNormalRightCloseBtn);
							}
						}
						mNativeAdClose3.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	}

	/**
	 * Builds one analytics record per event; request and ready events pass isReward as false,
	 * while show and click pass mIsReward.
	 */
	private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType,
						   boolean isReward, String posId, AdAnalyticsInfo.ExtraInfo extraInfo) {
		AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
		adAnalyticsInfo.adChannel = adChannel;
		adAnalyticsInfo.callbackType = callbackType;
		adAnalyticsInfo.adType = adType;
		adAnalyticsInfo.eventType = eventType;
		adAnalyticsInfo.isReward = isReward;
		adAnalyticsInfo.posId = posId;
		adAnalyticsInfo.extraInfo = extraInfo;
		ChannelAdAnalytics.analytics(adAnalyticsInfo);
	}

	/**
	 * Bridges SDK events to the channel callbacks and decides whether a loaded response is shown
	 * at once or kept for later.
	 */
	private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {

		@Override
		public void onADLoaded(List<NativeResponse> list) {
			if (list != null && list.size() > 0) {
				// Only the first response is kept, and it replaces any stored one that was not yet
				// shown.
				mNativeAdDataTemp = list.get(0);
				ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
						"native banner ad ready.", AdType.NATIVE_BANNER, mEventType, mIsReward);
				analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.NATIVE_BANNER, mEventType, false, mPosId,
						null);
				// Cache mode only stores the response; it is shown by the next show(), either from
				// the caller or the refresh message.
				if (!mCache) {
					show();
				}
			}
		}

		@Override
		public void onNoAD(AdError adError) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0,
					"native banner ad error:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(),
					AdType.NATIVE_BANNER, mEventType, mIsReward);
			mNativeAd = null;
			// The fallback is used only for direct (non-cache) loads while mVivoAd is still set,
			// and it is cleared so it runs at most once.
			if (!mCache) {
				if (mVivoAd != null) {
					mVivoAd.showGeneralBannerAd(mActivity, mContainer, mEventType, mIsReward);
					mVivoAd = null;
				}
			}
		}

		@Override
		public void onClick(NativeResponse nativeResponse) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
					"native banner ad click.", AdType.NATIVE_BANNER, mEventType, mIsReward);
			analytics(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_BANNER, mEventType, mIsReward,
					mPosId, mExtraInfo);
			// Resets click mode so that the next display falls back to the strategy value set in
			// showNativeAd.
			mIsCloseBtnClick = false;
			// After a click the banner is redrawn at once with a stored response, or a new one is
			// requested; passing null disables the general-banner fallback.
			show(mContainer, null);
		}
	}
}
