/*
 * Builds one facade over the ad plugins and the per-format ad managers. The constructor first
 * finds plugin ids that are both registered in PluginTools and in the static supported list,
 * creates and initializes each plugin, and records it in adsByChannel plus either hermesChannels
 * or normalChannels while setting flags on AdChannelSelector. Only after that are the eight format
 * managers created and given the map, six of them also the two channel lists. The public show,
 * ready, close and lifecycle methods then forward to the matching manager, and release tears down
 * every plugin and manager.
 */
package com.zeus.sdk.ad.channel2;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.sdk.ad.banner.BannerManager;
import com.zeus.sdk.ad.banner.ExitAdManager;
import com.zeus.sdk.ad.banner.InterstitialAdController;
import com.zeus.sdk.ad.banner.InterstitialVideoAdController;
import com.zeus.sdk.ad.banner.NativeAdManager;
import com.zeus.sdk.ad.banner.NativeIconManager;
import com.zeus.sdk.ad.banner.SplashAdManager;
import com.zeus.sdk.ad.banner.VideoAdController;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    // plugin ids this manager is able to load
    private static List<Integer> supportedPluginIds = new ArrayList<Integer>();

    static {
        // Only ids in this list are loaded, even when PluginTools reports more. The list is filled
        // once when the class loads and is shared by every AdManager instance.
        supportedPluginIds.add(3);
        supportedPluginIds.add(10);
        supportedPluginIds.add(11);
        supportedPluginIds.add(12);
        supportedPluginIds.add(13);
        supportedPluginIds.add(14);
        supportedPluginIds.add(15);
        supportedPluginIds.add(16);
        supportedPluginIds.add(17);
        supportedPluginIds.add(18);
        supportedPluginIds.add(19);
        supportedPluginIds.add(20);
        supportedPluginIds.add(21);
        supportedPluginIds.add(22);
        supportedPluginIds.add(23);
        supportedPluginIds.add(24);
    }

    /**
     * Holds one plugin per channel, keyed by the channel the plugin reports. A second plugin
     * reporting the same channel replaces the first one here.
     */
    Map<AdChannel, IAd> adsByChannel;
    /**
     * Channels are split by kind: HERMES_AD goes to hermesChannels and any other channel to
     * normalChannels. A channel is appended once per loaded plugin, so the same channel can appear
     * more than once.
     */
    private List<AdChannel> normalChannels;
    private List<AdChannel> hermesChannels;
    //delegate
    private final SplashAdManager splashDelegate;
    private final BannerManager bannerDelegate;
    private final InterstitialAdController interstitialDelegate;
    private final VideoAdController videoDelegate;
    private final InterstitialVideoAdController interstitialVideoDelegate;
    private final NativeAdManager nativeDelegate;
    private final ExitAdManager exitDelegate;
    private final NativeIconManager nativeIconDelegate;

    public AdManager() {
        // The capacities 2 and 1 are only initial sizes, and the collections grow as plugins are
        // added.
        adsByChannel = new HashMap<>(2);
        normalChannels = new ArrayList<>(1);
        hermesChannels = new ArrayList<>(1);

        // This runs before any manager is created, so each manager's init call sees the map and
        // lists already filled.
        initPlugins();

        splashDelegate = new SplashAdManager();
        splashDelegate.init(adsByChannel, normalChannels, hermesChannels);

        bannerDelegate = new BannerManager();
        bannerDelegate.init(adsByChannel, normalChannels, hermesChannels);

        interstitialDelegate = new InterstitialAdController();
        interstitialDelegate.init(adsByChannel, normalChannels, hermesChannels);

        videoDelegate = new VideoAdController();
        videoDelegate.init(adsByChannel, normalChannels, hermesChannels);

        interstitialVideoDelegate = new InterstitialVideoAdController();
        interstitialVideoDelegate.init(adsByChannel, normalChannels, hermesChannels);

        nativeDelegate = new NativeAdManager();
        nativeDelegate.init(adsByChannel, normalChannels, hermesChannels);

        // The exit manager gets only the plugin map, through setChannelAds rather than init.
        exitDelegate = new ExitAdManager();
        exitDelegate.setChannelAds(adsByChannel);

        // The native icon manager likewise receives only the map and no channel lists.
        nativeIconDelegate = new NativeIconManager();
        nativeIconDelegate.init(adsByChannel);
    }

    /**
     * Loads the named class from the given loader and calls its public constructor that takes a
     * single Activity, passing null for it. Every caught reflection failure is printed and yields
     * null, as does a null loader, so callers must treat null as meaning there is no plugin.
     */
    private IAd createPlugin(ClassLoader loader, String pluginClassName) {
        if (loader != null) {
            try {
                // The argument is wrapped in an Object array so that null reaches the constructor
                // as its one argument instead of being taken as the varargs array itself.
                return (IAd) loader.loadClass(pluginClassName).getConstructor(Activity.class).newInstance(new Object[]{null});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * get supported ids which is in PluginTools
     *
     * @return list of supported plugins ids
     */
    private List<Integer> getSupportedPluginIds() {
        // For example, if PluginTools lists ids 3, 5 and 13, then 5 is dropped and the result
        // holds 3 and 13 in the map's iteration order. A null or empty map, or null keys, give an
        // empty list, never null.
        List<Integer> result = new ArrayList<>();

        Map<Integer, String> pluginsWithId = PluginTools.getPlugins();
        if (pluginsWithId != null && pluginsWithId.size() > 0) {
            for (Map.Entry<Integer, String> entry : pluginsWithId.entrySet()) {
                Integer insertId = entry.getKey();
                if (insertId != null && supportedPluginIds.contains(insertId)) {
                    result.add(insertId);
                }
            }
        }
        return result;
    }

    /**
     * For each supported id this builds the plugin, skips it when construction gives null, then
     * initializes and registers it.
     */
    private void initPlugins() {
        List<Integer> insertIds = getSupportedPluginIds();
        if (insertIds != null && insertIds.size() > 0) {
            for (Integer id : insertIds) {
                IAd ad = null;
                // Id 13 is built by reflection from the class name PluginTools registers, using
                // the Application's class loader. It is skipped when the map, the name or the
                // Application is missing.
                if (id == 13) { // loaded through the application class loader
                    Map<Integer, String> pluginsMap = PluginTools.getPlugins();
                    if (pluginsMap != null) {
                        String pluginClassName = pluginsMap.get(id);
                        if (!TextUtils.isEmpty(pluginClassName)) {
                            Application app = PluginTools.getApplication();
                            if (app != null) {
                                ad = createPlugin(app.getClassLoader(), pluginClassName);
                            }
                        }
                    }
                } else {
                    // Every other id is created by PluginTools itself, and the result is cast to
                    // IAd.
                    ad = (IAd) PluginTools.initPlugin(id);
                }

                if (ad == null) {
                    continue;
                }
                // The channel is read before init is called, and init finishes before the plugin
                // is stored, so the map only ever holds initialized, non-null plugins.
                AdChannel channel = ad.getAdChannel();
                ad.init();

                adsByChannel.put(channel, ad);
                // A HERMES_AD plugin only sets the hermes flag on AdChannelSelector. Any other
                // channel sets the channel flag and applies that channel as the ad platform. When
                // both kinds load, both flags end up true.
                if (channel == AdChannel.HERMES_AD) {
                    hermesChannels.add(channel);
                    AdChannelSelector.setHermesOnly(true);
                } else {
                    normalChannels.add(channel);
                    AdChannelSelector.setChannelOnly(true);
                    AdChannelSelector.applyAdPlatform(channel);
                }
            }
        }
    }

    /**
     * Each plugin is closed with a null type and then exited before the map is cleared. The
     * managers are then reset or released one after another. Once the map is empty,
     * refreshChannels and scheduleCheck do nothing.
     */
    public void release() {
        if (adsByChannel != null) {
            for (Map.Entry<AdChannel, IAd> entry : adsByChannel.entrySet()) {
                IAd ad = entry.getValue();
                if (ad != null) {
                    ad.closeAd(null);
                    ad.exit();
                }
            }
            adsByChannel.clear();
        }

        if (splashDelegate != null) {
            splashDelegate.reset();
        }

        if (bannerDelegate != null) {
            bannerDelegate.release();
        }

        if (interstitialDelegate != null) {
            interstitialDelegate.release();
        }

        if (interstitialVideoDelegate != null) {
            interstitialVideoDelegate.release();
        }

        if (videoDelegate != null) {
            videoDelegate.release();
        }

        if (nativeDelegate != null) {
            nativeDelegate.destroy();
        }

        if (exitDelegate != null) {
            exitDelegate.clearExitAd();
        }

        if (nativeIconDelegate != null) {
            nativeIconDelegate.releaseNativeIcon();
        }
    }

    /**
     * 设置native的尺寸。
     *
     * @param width  width of pixels
     * @param height height of pixels
     */
    public void setNativeSize(int width, int height) {
        if (nativeDelegate != null) {
            nativeDelegate.setAdSize(width, height);
        }
    }

    /**
     * 在Activity销毁时调用
     */
    public void onActivityDestroy2(Activity activity) {
        // The managers are notified first, then every registered plugin. The plugin loop calls
        // each value directly, which relies on initPlugins never storing null.
        if (bannerDelegate != null) {
            bannerDelegate.removeContainers(activity);
        }

        if (exitDelegate != null) {
            exitDelegate.onActivityDestroy(activity);
        }

        if (nativeIconDelegate != null) {
            nativeIconDelegate.removeNativeIconContainer(activity);
        }

        if (interstitialDelegate != null) {
            interstitialDelegate.onActivityResumed(activity);
        }

        if (interstitialVideoDelegate != null) {
            interstitialVideoDelegate.onActivityResumed(activity);
        }

        if (nativeDelegate != null) {
            nativeDelegate.releaseActivity(activity);
        }

        if (videoDelegate != null) {
            videoDelegate.onActivityDestroy(activity);
        }

        if (adsByChannel != null && adsByChannel.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : adsByChannel.entrySet()) {
                entry.getValue().onActivityDestroy(activity);
            }
        }
    }

    /**
     * 显示横幅
     *
     * @param activity        Activity
     * @param position        banner位置
     * @param bannerSceneName banner场景名称
     */
    public void showBanner(Activity activity, int position, String bannerSceneName) {
        // Delegates with ignoreFilter set to false, so the banner manager's frequency limits
        // apply.
        showBanner(activity, position, bannerSceneName, false);
    }

    /**
     * 显示banner广告
     *
     * @param activity        Activity
     * @param position        banner显示位置
     * @param bannerSceneName banner的场景名称
     * @param ignoreFilter    是否忽略频率限制
     */
    public void showBanner(Activity activity, int position, String bannerSceneName, boolean ignoreFilter) {
        if (bannerDelegate != null) {
            bannerDelegate.requestBanner(activity, position, bannerSceneName, ignoreFilter);
        }
    }

    /**
     * 显示闪屏广告
     *
     * @param activity      Activity
     * @param splashClass   闪屏界面的Class
     * @param imageView     闪屏的容器
     * @param splashTipRes  闪屏的提示
     * @param splashSceneId 闪屏的场景名称
     * @param listener      闪屏广告监听器
     */
    public void showSplash(Activity activity, Class<Activity> splashClass,
                           ViewGroup imageView, int splashTipRes,
                           String splashSceneId, ISplashAdListener listener) {
        // The listener gets onAdFailed here only when no splash manager exists; otherwise
        // reporting is left to the manager.
        if (splashDelegate != null) {
            splashDelegate.showSplashAd(activity, splashClass, imageView, splashTipRes,
                    splashSceneId, listener);
        } else if (listener != null) {
            listener.onAdFailed("ad manager is null");
        }
    }

    /**
     * 显示插屏广告
     *
     * @param activity        Activity
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持悬浮按钮
     */
    public void showInterstitial(Activity activity, String placementName, boolean supportFloatBtn) {
        if (interstitialDelegate != null) {
            interstitialDelegate.showAd(activity, placementName, supportFloatBtn);
        }
    }

    /**
     * 显示插屏视频广告
     *
     * @param activity        Activity
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持悬浮按钮
     */
    public void showInterstitialVideo(Activity activity, String placementName, boolean supportFloatBtn) {
        if (interstitialVideoDelegate != null) {
            interstitialVideoDelegate.showVideoAd(activity, placementName, supportFloatBtn);
        }
    }

    /**
     * 在容器上显示原生广告
     *
     * @param activity      Activity
     * @param container     广告容器
     * @param placementName 广告位名称
     * @param listener      原生广告监听器
     */
    public void showNative(Activity activity, ViewGroup container, String placementName,
                           INativeAdListener listener) {
        // Defaults supportFloatBtn to false and shares the same null-manager fallback.
        showNative(activity, container, placementName, false, listener);
    }

    /**
     * 显示原生广告
     *
     * @param activity        当前Activity
     * @param container       ViewGroup容器
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持浮动按钮
     * @param listener        原生广告监听器
     */
    public void showNative(Activity activity, ViewGroup container, String placementName,
                           boolean supportFloatBtn, INativeAdListener listener) {
        if (nativeDelegate != null) {
            nativeDelegate.showAdInContainer(activity, container, placementName, supportFloatBtn,
                    listener);
        } else if (listener != null) {
            // Native failures raised in this class use code 1502, and native icon ones use 1702.
            listener.onAdError(1502, "ad manager is null");
        }
    }

    /**
     * 显示退出广告
     *
     * @param activity      Activity
     * @param placementName 广告位名称
     * @param listener      退出广告监听器
     */
    public void showExit(Activity activity, String placementName, IExitAdListener listener) {
        if (exitDelegate != null) {
            exitDelegate.showExitAd(activity, placementName, listener);
        }
    }

    /**
     * 在指定位置显示原生广告
     *
     * @param activity        当前Activity
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持浮动按钮
     * @param x               X轴位置
     * @param y               Y轴位置
     * @param width           width
     * @param height          height
     * @param listener        原生广告监听器
     */
    public void showNative(Activity activity, String placementName, boolean supportFloatBtn,
                           int x, int y, int width, int height, INativeAdListener listener) {
        if (nativeDelegate != null) {
            nativeDelegate.showAdAtPosition(activity, placementName, supportFloatBtn, x, y, width,
                    height, listener);
        } else if (listener != null) {
            listener.onAdError(1502, "ad manager is null");
        }
    }

    /**
     * 显示原生图标广告
     *
     * @param activity        当前Activity
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持浮动按钮
     * @param x               X轴位置
     * @param y               Y轴位置
     * @param width           width
     * @param height          height
     * @param pendingListener 原生图标广告监听器
     */
    public void showNativeIcon(Activity activity, String placementName, boolean supportFloatBtn,
                               int x, int y, int width, int height, INativeIconAdListener pendingListener) {
        // This variant forwards x, y, width and height, while the shorter overload below leaves
        // placement to the manager.
        if (nativeIconDelegate != null) {
            nativeIconDelegate.showNativeIconAt(activity, placementName, supportFloatBtn, x, y, width,
                    height, pendingListener);
        } else if (pendingListener != null) {
            pendingListener.onAdError(1702, "ad manager is null");
        }
    }

    /**
     * 显示原生图标广告
     *
     * @param activity        当前Activity
     * @param placementName   广告位名称
     * @param supportFloatBtn 是否支持浮动按钮
     * @param pendingListener 原生图标广告监听器
     */
    public void showNativeIcon(Activity activity, String placementName, boolean supportFloatBtn,
                               INativeIconAdListener pendingListener) {
        if (nativeIconDelegate != null) {
            nativeIconDelegate.showNativeIcon(activity, placementName, supportFloatBtn,
                    pendingListener);
        } else if (pendingListener != null) {
            pendingListener.onAdError(1702, "ad manager is null");
        }
    }

    /**
     * 将触屏事件转发给 banner、插屏、插屏视频和原生广告处理
     *
     * @param ev 触屏事件
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // The splash, video, exit and native icon managers do not receive touch events.
        if (bannerDelegate != null) {
            bannerDelegate.dispatchTouch(ev);
        }
        if (interstitialDelegate != null) {
            interstitialDelegate.forwardTouchEvent(ev);
        }
        if (interstitialVideoDelegate != null) {
            interstitialVideoDelegate.forwardTouchEvent(ev);
        }

        if (nativeDelegate != null) {
            nativeDelegate.dispatchTouch(ev);
        }
    }

    /**
     * 关闭广告
     *
     * @param adType 广告位类型，为null时关闭全部
     */
    public void closeAd(AdType adType) {
        // Paired types share one manager: SPLASH and NATIVE_SPLASH go to the splash manager,
        // BANNER and NATIVE_BANNER to the banner manager, and INTERSTITIAL and NATIVE_INTERSTITIAL
        // to the interstitial manager.
        if (adType != null) {
            switch (adType) {
                case SPLASH:
                case NATIVE_SPLASH:
                    if (splashDelegate != null) {
                        splashDelegate.closeAd();
                    }
                    break;
                case BANNER:
                case NATIVE_BANNER:
                    if (bannerDelegate != null) {
                        bannerDelegate.closeBanner();
                    }
                    break;
                case INTERSTITIAL:
                case NATIVE_INTERSTITIAL:
                    if (interstitialDelegate != null) {
                        interstitialDelegate.closeAd();
                    }
                    break;
                case INTERSTITIAL_VIDEO:
                    if (interstitialVideoDelegate != null) {
                        interstitialVideoDelegate.closeAd();
                    }
                    break;
                case NATIVE:
                    if (nativeDelegate != null) {
                        nativeDelegate.closeAd();
                    }
                    break;
                case VIDEO:
                    if (videoDelegate != null) {
                        videoDelegate.closeAd();
                    }
                    break;
                case NATIVE_ICON:
                    if (nativeIconDelegate != null) {
                        nativeIconDelegate.closeNativeIcon();
                    }
                    break;
                case EXIT:
                    if (exitDelegate != null) {
                        exitDelegate.closeExitAd();
                    }
                    break;
            }
        } else {
            // A null type closes all eight managers, in the same order as the cases above.
            if (splashDelegate != null) {
                splashDelegate.closeAd();
            }
            if (bannerDelegate != null) {
                bannerDelegate.closeBanner();
            }
            if (interstitialDelegate != null) {
                interstitialDelegate.closeAd();
            }
            if (interstitialVideoDelegate != null) {
                interstitialVideoDelegate.closeAd();
            }
            if (nativeDelegate != null) {
                nativeDelegate.closeAd();
            }
            if (videoDelegate != null) {
                videoDelegate.closeAd();
            }
            if (nativeIconDelegate != null) {
                nativeIconDelegate.closeNativeIcon();
            }
            if (exitDelegate != null) {
                exitDelegate.closeExitAd();
            }
        }

        // The close is recorded in ChannelCallbackHelper only after the managers have run. It is
        // recorded per type, or through the overload without a type when adType is null.
        if (adType != null) {
            ChannelCallbackHelper.getInstance().setCurrentCallbackType(adType, AdCallbackType.CLOSE_AD);
        } else {
            ChannelCallbackHelper.getInstance().setCurrentCallbackType(AdCallbackType.CLOSE_AD);
        }
    }

    /**
     * 判断指定的native广告位是否有广告可展示
     *
     * @param activity      Activity
     * @param placementName 广告位名称
     * @return 有广告则返回true，反之返回false
     */
    public boolean isNativeReady(Activity activity, String placementName) {
        if (nativeDelegate != null) {
            return nativeDelegate.hasAd(activity, placementName);
        }

        return false;
    }

    /**
     * 判断插屏广告是否已准备好
     *
     * @param activity      Activity
     * @param placementName 广告位名称
     * @param hintDialog    提示窗口
     * @return 已准备好返回true，反之返回false
     */
    public boolean isInterstitialReady(Activity activity, String placementName, boolean hintDialog) {
        if (interstitialDelegate != null) {
            // Readiness comes from prepareAd, which also receives the hintDialog flag, so this
            // check can do more than query state.
            return interstitialDelegate.prepareAd(activity, placementName, hintDialog);
        }
        return false;
    }

    public void resumeNative() {
        if (nativeDelegate != null) {
            nativeDelegate.hideAd();
        }
    }

    /**
     * Asks the video manager whether adPosId has an ad for this activity, and returns false when
     * there is no manager.
     */
    public boolean isVideoReady(Activity activity, String adPosId) {
        if (videoDelegate != null) {
            return videoDelegate.hasAd(activity, adPosId);
        }
        return false;
    }

    public void hideNativeIcon() {
        if (nativeIconDelegate != null) {
            nativeIconDelegate.hideNativeIcon();
        }
    }

    /**
     * hasHintDlg is passed unchanged to the video manager's showAd.
     */
    public void showVideo(Activity activity, String adPosId,
                          boolean hasHintDlg) {
        if (videoDelegate != null) {
            videoDelegate.showAd(activity, adPosId, hasHintDlg);
        }
    }

    /**
     * Unlike isVideoReady, this passes no activity or position and returns the manager's
     * isAvailable result.
     */
    public boolean isVideoAvailable() {
        if (videoDelegate != null) {
            return videoDelegate.isAvailable();
        }
        return false;
    }

    /**
     * 为每个已加载的渠道加载广告参数
     */
    public void refreshChannels() {
        // Iterates the map keys, so each channel is loaded once even if it appears twice in the
        // channel lists. Nothing happens before plugins are loaded or after release empties the
        // map.
        if (adsByChannel != null && adsByChannel.size() > 0) {
            for (Map.Entry<AdChannel, IAd> entry : adsByChannel.entrySet()) {
                final AdChannel adChannel = entry.getKey();
                AdParamManager.loadAdParams(adChannel);
            }
        }
    }

    /**
     * Posts a DelayedCheckTask that holds this manager through PluginTools with a delay of 3 *
     * 1000, which is 3000. Nothing is posted when no plugin is registered.
     */
    public void scheduleCheck() {
        if (adsByChannel != null && adsByChannel.size() > 0) {
            PluginTools.post(new DelayedCheckTask(this), 3 * 1000);
        }
    }
}
