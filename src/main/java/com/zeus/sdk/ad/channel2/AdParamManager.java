/*
 * Keeps per-channel ad parameters such as app ID, SDK version, placement IDs and splash texts, and
 * fetches them from the server. getAdParams reads the in-memory map first, then falls back to the
 * JSON stored under "ad_param_" plus the channel value, flattening it into a string map and
 * caching it. loadAdParams builds a query URL and hands an AdParamCallback to AdConfigRequester.
 * On success the callback writes the same storage key and refreshes the memory map, so later reads
 * see the new values. All state is static and shared by every caller.
 */
package com.zeus.sdk.ad.channel2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdParam;
import com.zeus.ads.remote.AdConfigRequester;
import com.zeus.ads.remote.LoadCallback;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.AdParamStorage;
import com.zeus.sdk.ad.tool.PluginTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告缓存及加载管理
 *
 */
public final class AdParamManager {

  private static final String TAG = "com.zeus.sdk.ad.a.a.a.e";

  // 广告平台的参数
  private static Map<AdChannel, Map<String, String>> adParamsCache = new HashMap<>(2);
  private static Map<String, Map<AdChannel, Map<String, String>>> adParamsCacheByKey = new HashMap<>(
      1);

  private static int retryCount = 0;

  /**
   * 获取广告参数
   *
   * @param adChannel 广告平台
   * @return 参数
   */
  public static Map<String, String> getAdParams(AdChannel adChannel) {
    Map<String, String> adParams = null;
    // A null channel or NONE returns null without touching either cache.
    if (adChannel != null && adChannel != AdChannel.NONE) {
      // 1、内存缓存
      if (adParamsCache != null) {
        adParams = adParamsCache.get(adChannel);
      }

      // 2、本地缓存
      if (adParams == null) {
        // This key must match the one AdParamCallback saves under, or stored parameters are never
        // found.
        String adParamJson = AdParamStorage.read("ad_param_" + adChannel.getValue());
        if (!TextUtils.isEmpty(adParamJson)) {
          AdParam adParam = JSON.parseObject(adParamJson, AdParam.class);
          if (adParam != null) {
            adParams = buildAdParamMap(adParam.getData());
          }
        }

        // Only a non-null result is cached, so a channel with no stored data is read from storage
        // again on each call.
        if (adParamsCache != null && adParams != null) {
          adParamsCache.put(adChannel, adParams);
        }
      }
    }

    return adParams;
  }

  /**
   * Flattens the server's Param object into the string keys callers look up; a null Param gives
   * null, and null fields become null values in the map.
   */
  private static Map<String, String> buildAdParamMap(AdParam.Param param) {
    if (param != null) {
      Map<String, String> adParams = new HashMap<>();
      adParams.put("adSdkVersion", param.getPlatVersion());// 广告SDK版本
      adParams.put("adAppId", param.getCpAppId());// 媒体应用ID

      adParams.put("splashPosId", param.getSplashId());// 开屏广告位ID
      adParams.put("splashAdTitle", param.getSplashTitle());// 开屏标题
      adParams.put("splashAdDesc", param.getSplashDesc());// 开屏副标题

      adParams.put("bannerPosId", param.getBannerId());// Banner广告位ID
      adParams.put("interstitialPosId", param.getInterstitialId());// 插屏广告位ID
      adParams.put("interstitialVideoPosId", param.getInterstitialVideoId());// 插屏视频广告位ID
      adParams.put("videoPosId", param.getVideoId());// 激励视频广告位ID
      adParams.put("nativePosId", param.getNativeId());// 信息流广告位ID

      return adParams;
    }

    return null;
  }

  /**
   * 广告MediaId和PlacementId
   */
  public static void loadAdParams(AdChannel adChannel) {
    if (PluginTools.isNeedPackage() || !PluginTools.isNetworkAvailable()) {
      // 需要打包或者没有网络时不请求
      return;
    }

    // HERMES_AD never triggers a request from this method.
    if (adChannel == null || adChannel == AdChannel.NONE || adChannel == AdChannel.HERMES_AD) {
      return;// 渠道不明确或为HERMES_AD时不请求
    }

    LogUtils.d(TAG,
        "[load " + PluginTools.getChannel() + " channel's " + adChannel + " ad params] ");
    CPDebugLogUtils
        .d("[load " + PluginTools.getChannel() + " channel's " + adChannel + " ad params] ");

    String path = RequestProxy.getUrlByKey("load_ad_param2");
    if (!TextUtils.isEmpty(path)) {
      String appKey;
      String channel;
      // Stays "v1" unless the channel's default parameters carry a non-empty adParamVersion.
      String platVersion = "v1";// 默认版本
      String nativeAdJsonName;
      try {
        Map<String, String> defAdParams = PluginTools.getDefaultAdParams(adChannel);
        if (defAdParams != null && !TextUtils.isEmpty(defAdParams.get("adParamVersion"))) {
          platVersion = defAdParams.get("adParamVersion");
        }
        // platVersion cannot be empty here, so the query is appended whenever encoding succeeds;
        // for example appKey "a b", channel "c" and version v1 add
        // "?appKey=a+b&channel=c&adChannel=...&platVersion=v1".
        if (!TextUtils.isEmpty(platVersion)) {
          appKey = URLEncoder.encode(PluginTools.getAresAppKey(), "UTF-8");
          channel = URLEncoder.encode(PluginTools.getChannel(), "UTF-8");
          nativeAdJsonName = URLEncoder.encode(adChannel.getValue(), "UTF-8");
          platVersion = URLEncoder.encode(platVersion, "UTF-8");
          path += ("?appKey=" + appKey + "&channel=" + channel + "&adChannel=" + nativeAdJsonName
              + "&platVersion=" + platVersion);
        }
      } catch (UnsupportedEncodingException e) {
        // The query is appended only after all four encodes succeed, so an encoding failure sends
        // the request with the bare path and no parameters.
        e.printStackTrace();
      }

      // The result arrives in an AdParamCallback tied to this channel.
      AdConfigRequester.requestAdParams(path, new AdParamCallback(adChannel));
    } else {
      LogUtils.e(TAG, "[load ad params failed] url is null");
    }
  }

  /**
   * Receives the server response for one channel and persists it to storage and to memory.
   */
  static class AdParamCallback implements LoadCallback<AdParam> {

    private AdChannel adChannel;

    private AdParamCallback(AdChannel adChannel) {
      this.adChannel = adChannel;
    }

    @Override
    public void onSuccess(AdParam adParam) {
      // Responses without data are ignored, leaving earlier stored and cached values in place.
      if (adParam == null || adParam.getData() == null) {
        return;
      }

      // The whole AdParam is stored as JSON, the same shape getAdParams parses back.
      String adParamJson = JSON.toJSON(adParam).toString();
      LogUtils.d(TAG, "[load " + PluginTools.getChannel() + " channel's " + adChannel
          + " ad params success] " + adParam.toString());
      CPDebugLogUtils.d("[load " + PluginTools.getChannel() + " channel's " + adChannel
          + " ad params success] " + adParam.toString());
      // 保存到本地
      AdParamStorage.save("ad_param_" + adChannel.getValue(), adParamJson);

      // 内存缓存
      Map<String, String> mapCache = buildAdParamMap(adParam.getData());

      // Overwrites any earlier entry for the channel, so fresh values win over those read from
      // storage.
      if (adParamsCache != null && mapCache != null) {
        adParamsCache.put(adChannel, mapCache);
      }
    }

    @Override
    public void onFailed(int code, String msg) {
      // Failures are only logged; no retry is scheduled and the caches keep their old values.
      LogUtils.d(TAG,
          "[load " + PluginTools.getChannel() + " channel's " + adChannel + " ad params failed] code="
              + code + ",msg" + msg);
      CPDebugLogUtils
          .d("[load " + PluginTools.getChannel() + " channel's " + adChannel
              + " ad params failed] code=" + code + ",msg" + msg);
    }
  }
}
