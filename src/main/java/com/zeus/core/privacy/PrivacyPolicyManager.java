/*
 * Coordinates the privacy-policy consent flow through static state. A show request is answered at
 * once when ZeusCache already holds an agreement. Otherwise the listener is stored and
 * ZeusDialogActivity is started with dialog type 102. showPrivacyPolicyDialog builds the dialog
 * from SDK URLs, attaches PrivacyDialogActionHandler and sets the showing flag; that handler
 * clears the flag, and the flag blocks duplicate launches. Whether the policy must appear comes
 * from a config switch or from a channel list loaded in the background and matched against the
 * current channel and ad platforms.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.api.policy.OnPrivacyPolicyListener;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.thread.ThreadManager;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrivacyPolicyManager {

	private static final String TAG = "com.zeus.core.f.p";

	// 记录是否正在显示隐私政策
	static boolean dialogShowing = false;
	/**
	 * Set through markDialogShown. With needCheck true, canShowPrivacyPolicy returns true only
	 * while this is false.
	 */
	private static boolean dialogShown = false;
	
	/**
	 * Null until the background loader finishes, or when the asset cannot be read;
	 * canShowPrivacyPolicy treats null as an empty list.
	 */
	static List<PrivacyPolicyChannel> configChannels;
	
	/**
	 * Only the latest non-null listener passed to showPrivacyPolicy is kept. The action handler
	 * calls it on each choice without clearing it.
	 */
	static OnPrivacyPolicyListener policyListener;
	
	/**
	 * Unlike policyListener, this is nulled after an agreement fires it; a refusal leaves it set.
	 */
	static PrivacyPolicyEndListener endListener;

	public interface PrivacyPolicyEndListener {
		/**
		 * 隐私协议结束
		 */
		void OnPrivacyPolicyEnd();
	}
	
	/**
	 * One entry of the asset config. If adPlatform is set, that key must also exist in the SDK's
	 * ad parameters for the entry to count.
	 */
	public static class PrivacyPolicyChannel {
		
		public String channelName;
		public String adPlatform;
		
	}

	/**
	 * 打开[服务协议]页
	 * @param activity 当前的activity
	 */
	public static void showUserProtocolPage(final Activity activity) {

		showWebPage(activity, ZeusSDK.getInstance().getUserProtocolUrl());

	}

	/**
	 * 打开[隐私政策]页
	 * @param activity 当前的activity
	 */
	public static void showPrivacyPolicyPage(final Activity activity) {
		
		showWebPage(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
		
	}

	/**
	 * 打开[儿童用户协议]页
	 * @param activity 当前的activity
	 */
	public static void showChildUserProtocol(final Activity activity) {

		showWebPage(activity, ZeusSDK.getInstance().getChildUserProtocolUrl());

	}

	/**
	 * 打开[儿童用户隐私]页
	 * @param activity 当前的activity
	 */
	public static void showChildPrivacyPolicy(final Activity activity) {

		showWebPage(activity, ZeusSDK.getInstance().getChildPrivacyPolicyUrl());

	}
	
	/**
	 * An empty URL gets the same no-network toast as a missing connection.
	 */
	private static void showWebPage(Activity activity, String url) {
		if (activity == null) {
			return;
		}
		if (TextUtils.isEmpty(url) || !NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		PrivacyDetailsDialog privacyDetailsDialog = new PrivacyDetailsDialog(activity);
		privacyDetailsDialog.loadUrl(url).show();
	}

	/**
	 * 显示隐私政策
	 * @param activity 当前的activity
	 * @param showCancel 【同意】和【不同意】按钮同时显示时是否需要显示【不同意】
	 * @param policyListener 操作的监听
	 */
	public static void showPrivacyPolicy(final Activity activity, final boolean showCancel,
							 OnPrivacyPolicyListener policyListener) {
		// A stored agreement answers accept immediately, without showing anything and without
		// storing the listener.
		if (isPrivacyPolicyAgreed()) {
			// 已经同意了隐私政策
			if (policyListener != null) {
				policyListener.onAccept();
			}
			return;
		}
		// With no activity to launch from, the caller is told refuse; nothing is persisted.
		if (activity == null) {
			if (policyListener != null) {
				policyListener.onRefuse();
			}
			return;
		}
		// The listener is stored before the showing check. A second request while the dialog is up
		// therefore replaces the first listener, which then hears nothing.
		if (policyListener != null) {
			PrivacyPolicyManager.policyListener = policyListener;
		}
		
		if (PrivacyPolicyManager.dialogShowing) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, ZeusDialogActivity.class);
		intent.putExtra("DIALOG_TYPE", 102);
		intent.putExtra("PRIVACY_POLICY_SHOW_CANCEL", showCancel);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 显示yemian隐私政策
	 * @param activity 当前的activity
	 * @param needCheck 为true时只判断是否已显示过，否则按配置和渠道判断
	 * @param endListener 操作完毕的监听
	 */
	@SuppressWarnings("deprecation")
	public static void showPrivacyPolicyWithEndListener(final Activity activity, final boolean needCheck,
							 final PrivacyPolicyEndListener endListener) {
		// needCheck picks the rule used by canShowPrivacyPolicy. When no dialog is needed, the end
		// listener is called at once.
		if (activity == null || isPrivacyPolicyAgreed()
				|| !PrivacyPolicyManager.canShowPrivacyPolicy(needCheck)) {
			// 无需显示
			if (endListener != null) {
				endListener.OnPrivacyPolicyEnd();
			}
			return;
		}
		if (endListener != null) {
			PrivacyPolicyManager.endListener = endListener;
		}
		
		if (PrivacyPolicyManager.dialogShowing) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, ZeusDialogActivity.class);
		intent.putExtra("DIALOG_TYPE", 102);
		// Here the refuse-button choice comes from the show_privacy_policy_cancel config key
		// rather than from a parameter.
		intent.putExtra("PRIVACY_POLICY_SHOW_CANCEL",
				ZeusConfig.getInstance().getBoolean("show_privacy_policy_cancel"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static void loadPolicyConfig() {
		// Reading runs on ThreadManager's thread, so configChannels can still be null if
		// canShowPrivacyPolicy runs first.
		ThreadManager.getInstance().post(new PrivacyConfigLoader());
	}

	/**
	 * Reads the whole asset into memory in 1024-byte chunks. It passes the text through
	 * SecureStringUtils.encryptLevel1 and Base64 decoding, then parses the result as a JSON array
	 * of objects. Each object's channel and adplat keys fill one PrivacyPolicyChannel, and other
	 * keys are ignored. An empty array gives an empty list. Any exception, including a missing
	 * asset, is logged and yields null rather than a partial list.
	 */
	static List<PrivacyPolicyChannel> loadPolicyChannels(Context context, String assetFile) {
		if (context == null || TextUtils.isEmpty(assetFile)) {
			return null;
		}
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(assetFile);
			outputStream = new ByteArrayOutputStream();
			
			byte[] buff = new byte[1024];
			int ret;
			while ((ret = inputStream.read(buff)) != -1) {
				outputStream.write(buff, 0, ret);
			}
			outputStream.flush();
			String content = new String(outputStream.toByteArray(), "UTF-8");
			if (TextUtils.isEmpty(content)) {
				LogUtils.w(TAG, "[read file error] ");
				return null;
			}
			content = SecureStringUtils.encryptLevel1(content);
			byte[] decodeBase64 = Base64Utils.decode(content);
			content = new String(decodeBase64, "UTF-8");
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			JSONArray array = JSON.parseArray(content);
			if (array == null) {
				return null;
			}
			List<PrivacyPolicyChannel> channels = new ArrayList<>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				PrivacyPolicyChannel channel = new PrivacyPolicyChannel();
                Set<Map.Entry<String, Object>> entries = obj.entrySet();
				for (Map.Entry<String, Object> entry : entries) {
					if ("channel".equals(entry.getKey())) {
						// A non-string value here throws ClassCastException, which the catch turns
						// into a null result for the whole file.
						channel.channelName = (String) entry.getValue();
					} else if ("adplat".equals(entry.getKey())) {
						channel.adPlatform = (String) entry.getValue();
					}
				}
				channels.add(channel);
			}
			return channels;
		} catch (Exception e) {
			LogUtils.w(TAG, "[file not found] " + assetFile + ":" + e);
		} finally {
			IoUtils.close(outputStream);
			IoUtils.close(inputStream);
		}
		return null;
	}
	
	/**
	 * A stored agreement makes the answer false before any other rule. With needCheck the answer
	 * is simply whether no dialog has been marked shown. Otherwise the show_privacy_policy switch
	 * decides, and when it is off, an entry whose name equals the current channel turns it on if
	 * its ad platform is empty or is a key of the SDK's ad parameters. For example, an entry for
	 * the current channel with adplat X enables the policy only when X is configured.
	 */
	public static boolean canShowPrivacyPolicy(boolean needCheck) {
		if (isPrivacyPolicyAgreed()) {
			// 已经同意协议了
			return false;
		}
		boolean can = false;
		if (needCheck) {
			can = !dialogShown;
		} else {
			can = ZeusConfig.getInstance().getBoolean("show_privacy_policy");
			// Once can becomes true the loop keeps running, but no branch sets it back to false.
			if (!can && configChannels != null && configChannels.size() > 0) {
				for (PrivacyPolicyChannel channel : configChannels) {
					String channelName = channel.channelName;
					String adPlatform = channel.adPlatform;
					if (!TextUtils.isEmpty(channelName)) {
						if (channelName.equals(ZeusSDK.getInstance().getChannelName())
								|| channelName.equals(ZeusSDK.getInstance().getChannelName())) {
							if (!TextUtils.isEmpty(adPlatform)) {
								Map<String, Map<String, String>> adSDKParams = ZeusSDK.getInstance().getAdSDKParams();
								if (adSDKParams != null && adSDKParams.containsKey(adPlatform)) {
									can = true;
								}
							} else {
								can = true;
							}
						}
					}
				}
			}
		}
		LogUtils.d(TAG, "[can show privacy policy] " + can);
		return can;
	}
	
	/**
	 * Sets dialogShown, the flag read in needCheck mode, not dialogShowing.
	 */
	public static void markDialogShown(boolean showing) {
		PrivacyPolicyManager.dialogShown = showing;
	}
	
	public static void saveAgreement(boolean agreed) {
		ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", agreed);
	}

	/**
	 * Every show path calls this first, and every call logs the result.
	 */
	public static boolean isPrivacyPolicyAgreed() {
		boolean agreed = ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
		LogUtils.d(TAG, "[is agree privacy policy] " + agreed);
		return agreed;
	}
	
	/**
	 * Builds the dialog from the SDK's URLs and company name and shows it. dialogShowing is set
	 * only after show, and PrivacyDialogActionHandler clears it on either choice.
	 */
	@SuppressWarnings("deprecation")
	public static void showPrivacyPolicyDialog(Activity activity, boolean showCancel, PrivacyPolicyEndListener endListener) {
		PrivacyPolicyInfo info = new PrivacyPolicyInfo();
		info.setUserProtocolUrl(ZeusSDK.getInstance().getUserProtocolUrl());
		info.setPrivacyPolicyUrl(ZeusSDK.getInstance().getPrivacyPolicyUrl());
		info.setChildUserProtocolUrl(ZeusSDK.getInstance().getChildUserProtocolUrl());
		info.setChildPrivacyPolicyUrl(ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
		info.setCompanyName(ZeusSDK.getInstance().getCompanyName());
		info.setShowCancel(showCancel);
		PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, info);
		// The handler keeps this call's endListener and activity, separate from the static
		// endListener.
		dialog.setCallback(new PrivacyDialogActionHandler(endListener, activity));
		dialog.show();

		PrivacyPolicyManager.dialogShowing = true;
	}
}
