/*
 * Supplies placeholder ads for the NONE platform, caching one ad object per activity and ad
 * position for five ad kinds. Each of the five caching getters looks up a two-level map keyed
 * first by the activity's hash code and then by position id, creates the ad on first request and
 * stores the scene on every request. onActivityDestroy detaches an activity's entries from all
 * five caches and destroys each cached ad, while init clears the caches without destroying
 * anything. Native banner, native interstitial and splash requests return null, although isSupport
 * returns true for any type.
 */
package com.zeus.ads.defaultad;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.INativeBannerAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.INativeInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认广告实现类
 */
public class DefaultAdPlugin implements IAdPlugin {

    /**
     * Banner cache: activity hash code to a map from ad position id to the ad. The other four
     * fields use the same shape.
     */
    private Map<Integer, Map<String, IBannerAd>> bannerAds;
    private Map<Integer, Map<String, IInterstitialAd>> interstitialAds;
    private Map<Integer, Map<String, IInterstitialVideoAd>> interstitialVideoAds;
    private Map<Integer, Map<String, IRewardVideoAd>> rewardVideoAds;
    private Map<Integer, Map<String, INativeAd>> nativeAds;

    public DefaultAdPlugin() {
        // Outer maps start with capacity one and grow once a second activity requests that kind of
        // ad.
        bannerAds = new HashMap<>(1);
        interstitialAds = new HashMap<>(1);
        interstitialVideoAds = new HashMap<>(1);
        rewardVideoAds = new HashMap<>(1);
        nativeAds = new HashMap<>(1);
    }

    @Override
    public void destroy() {

    }

    @Override
    public AdPlatform getAdPlatform() {
        // Every ad built here reports NONE too, and AdPluginRegistry files this plugin under the
        // value returned here.
        return AdPlatform.NONE;
    }

    @Override
    public IBannerAd getBannerAd(Activity activity, String adPosId, String scene) {
        IBannerAd bannerAd = null;
        // Keyed by activity.hashCode(), so the same activity object reaches the same inner map
        // without holding the activity itself as a key.
        Map<String, IBannerAd> map = bannerAds.get(activity.hashCode());
        if (map == null) {
            map = new HashMap<>();
            bannerAds.put(activity.hashCode(), map);
        }
        // Repeated calls with the same activity and position id return the same instance, so its
        // listener and shown state carry over. A new position id creates a separate ad.
        bannerAd = map.get(adPosId);
        if (bannerAd == null) {
            bannerAd = new DefaultBannerAd(activity, adPosId);
            map.put(adPosId, bannerAd);
        }
        // Stored even for a cached ad, so the ad takes the scene of the most recent request.
        bannerAd.setAdScene(scene);
        return bannerAd;
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String adPosId, String scene) {
        IInterstitialAd interstitialAd = null;
        Map<String, IInterstitialAd> map = interstitialAds.get(activity.hashCode());
        if (map == null) {
            map = new HashMap<>();
            interstitialAds.put(activity.hashCode(), map);
        }
        interstitialAd = map.get(adPosId);
        if (interstitialAd == null) {
            // Same lookup-or-create steps as the banner getter, here building a
            // DefaultInterstitialAd.
            interstitialAd = new DefaultInterstitialAd(activity, adPosId);
            map.put(adPosId, interstitialAd);
        }
        interstitialAd.setAdScene(scene);
        return interstitialAd;
    }

    @Override
    public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String adPosId, String scene) {
        IInterstitialVideoAd interstitialVideoAd = null;
        Map<String, IInterstitialVideoAd> map = interstitialVideoAds.get(activity.hashCode());
        if (map == null) {
            map = new HashMap<>();
            interstitialVideoAds.put(activity.hashCode(), map);
        }
        interstitialVideoAd = map.get(adPosId);
        if (interstitialVideoAd == null) {
            interstitialVideoAd = new DefaultInterstitialVideoAd(activity, adPosId);
            map.put(adPosId, interstitialVideoAd);
        }
        interstitialVideoAd.setAdScene(scene);
        return interstitialVideoAd;
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String adPosId, String scene) {
        INativeAd nativeAd = null;
        Map<String, INativeAd> map = nativeAds.get(activity.hashCode());
        if (map == null) {
            map = new HashMap<>();
            nativeAds.put(activity.hashCode(), map);
        }
        nativeAd = map.get(adPosId);
        if (nativeAd == null) {
            nativeAd = new DefaultNativeAd(activity, adPosId);
            map.put(adPosId, nativeAd);
        }
        nativeAd.setAdScene(scene);
        return nativeAd;
    }

    @Override
    public INativeBannerAd getNativeBannerAd(Activity activity, String adPosId, String scene) {
        // No placeholder native banner exists, so callers get null for this type.
        return null;
    }

    @Override
    public INativeInterstitialAd getNativeInterstitialAd(Activity activity, String adPosId, String scene) {
        return null;
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String adPosId, String scene) {
        IRewardVideoAd rewardVideoAd = null;
        Map<String, IRewardVideoAd> map = rewardVideoAds.get(activity.hashCode());
        if (map == null) {
            map = new HashMap<>();
            rewardVideoAds.put(activity.hashCode(), map);
        }
        rewardVideoAd = map.get(adPosId);
        if (rewardVideoAd == null) {
            rewardVideoAd = new DefaultRewardVideoAd(activity, adPosId);
            map.put(adPosId, rewardVideoAd);
        }
        rewardVideoAd.setAdScene(scene);
        return rewardVideoAd;
    }

    @Override
    public ISplashAd getSplashAd(Activity activity, String adPosId, String scene) {
        return null;
    }

    /**
     * Clears all five caches without destroying the cached ads, so ads created before this call
     * are no longer returned and onActivityDestroy no longer reaches them.
     */
    @Override
    public void init(Context context) {
        bannerAds.clear();
        interstitialAds.clear();
        interstitialVideoAds.clear();
        rewardVideoAds.clear();
        nativeAds.clear();
    }

    @Override
    public boolean isSupport(AdType adType) {
        // Returns true for any type, including the three whose getters return null.
        return true;
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // remove() both fetches and detaches the activity's inner map, so a later request for this
        // activity starts a fresh cache.
        Map<String, IBannerAd> map = bannerAds.remove(activity.hashCode());
        if (map != null) {
            for (Map.Entry<String, IBannerAd> entry : map.entrySet()) {
                IBannerAd ad = entry.getValue();
                if (ad != null) {
                    // For a cached default banner, destroy drops its listener and empties its
                    // container without firing a close callback.
                    ad.destroy();
                }
            }
            map.clear();
        }
        // The same detach, destroy and clear steps repeat for the other kinds, each on its own, so
        // a missing map for one kind does not skip the rest.
        Map<String, IInterstitialAd> interstitialMap = interstitialAds.remove(activity.hashCode());
        if (interstitialMap != null) {
            for (Map.Entry<String, IInterstitialAd> entry : interstitialMap.entrySet()) {
                IInterstitialAd ad = entry.getValue();
                if (ad != null) {
                    ad.destroy();
                }
            }
            interstitialMap.clear();
        }
        Map<String, IInterstitialVideoAd> interstitialVideoMap = interstitialVideoAds.remove(activity.hashCode());
        if (interstitialVideoMap != null) {
            for (Map.Entry<String, IInterstitialVideoAd> entry : interstitialVideoMap.entrySet()) {
                IInterstitialVideoAd ad = entry.getValue();
                if (ad != null) {
                    ad.destroy();
                }
            }
            interstitialVideoMap.clear();
        }
        Map<String, IRewardVideoAd> rewardVideoMap = rewardVideoAds.remove(activity.hashCode());
        if (rewardVideoMap != null) {
            for (Map.Entry<String, IRewardVideoAd> entry : rewardVideoMap.entrySet()) {
                IRewardVideoAd ad = entry.getValue();
                if (ad != null) {
                    ad.destroy();
                }
            }
            rewardVideoMap.clear();
        }
        Map<String, INativeAd> nativeMap = nativeAds.remove(activity.hashCode());
        if (nativeMap != null) {
            for (Map.Entry<String, INativeAd> entry : nativeMap.entrySet()) {
                INativeAd ad = entry.getValue();
                if (ad != null) {
                    ad.destroy();
                }
            }
            nativeMap.clear();
        }
    }
}
