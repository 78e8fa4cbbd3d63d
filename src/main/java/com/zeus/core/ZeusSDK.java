package com.zeus.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.apkdownload.ApkDownloadManager;
import com.zeus.core.api.base.OnShowExitAdListener;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.cash.CashOutManager;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.common.cash.ad.CashUIAd;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.database.DownloadStore;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.lifecycle.ApplicationDelegate;
import com.zeus.core.login.LoginManager;
import com.zeus.core.permission.PermissionHelper;
import com.zeus.core.privacy.PrivacyPolicyManager;
import com.zeus.core.stats.app.AppStatsTracker;
import com.zeus.core.thread.ThreadManager;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.Map;

/**
 * SDK 核心入口，大部分方法转发到各功能模块
 */
public class ZeusSDK {
    private static final String TAG = "com.zeus.core.ZeusSDK";

    private static final int ZEUS_SDK_VERSION_CODE = 30208;
    private static final String ZEUS_SDK_VERSION_NAME = "v3.2.8";

    private static volatile ZeusSDK instance;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnShowExitAdListener showExitAdListener;

    // 应用首次启动时间，由 FirstLaunchTimeRecorder 写入
    long firstLaunchedTime;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        if (instance == null) {
            synchronized (ZeusSDK.class) {
                if (instance == null) {
                    instance = new ZeusSDK();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "[zeus sdk init] " + ZEUS_SDK_VERSION_NAME);
        this.context = context.getApplicationContext();

        ThreadManager.getInstance().start();
        DownloadStore.getInstance().init(this.context);
        ApkDownloadManager.init(this.context, ZeusConfigLoader.isDebugMode());
        PrivacyPolicyManager.loadPolicyConfig();
        PermissionHelper.addDefaultPermissions();

        firstLaunchedTime = ZeusCache.getInstance().getLong("core_first_launched_time");
        post(new FirstLaunchTimeRecorder(this));
    }

    public void destroy() {
        LogUtils.d(TAG, "[zeus sdk destroy] ");
        CashOutManager.unregisterReceiver2();
        ApkDownloadManager.destroy();
        ThreadManager.getInstance().release();
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return ApplicationDelegate.getApplication();
    }

    public void post(Runnable runnable) {
        ThreadManager.getInstance().post(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 解密数据（SecureStringUtils 的 encryptLevelN 方法执行的是解密）
     */
    public String decryption(String data, KeyType keyType) {
        switch (KeyTypeOrdinalMap.$SwitchMap$com$zeus$core$KeyType[keyType.ordinal()]) {
            case 1:
                return SecureStringUtils.encryptLevel0(data);
            case 2:
                return SecureStringUtils.encryptLevel1(data);
            case 3:
                return SecureStringUtils.encryptLevel2(data);
            default:
                return null;
        }
    }

    public String parseAssetsFile(String fileName) {
        return ZeusConfigLoader.readAssetText(context, fileName);
    }

    public Map<String, String> parseAssetsKeyValueConfigFile(String fileName) {
        return ZeusConfigLoader.loadProperties(context, fileName);
    }

    public String getAppKey() {
        return ZeusConfigLoader.getAppKey();
    }

    public int getAppId() {
        return ZeusConfigLoader.getAppId();
    }

    public int getChannelId() {
        return ZeusConfigLoader.getChannel();
    }

    public String getChannelName() {
        return ZeusConfigLoader.getPublishChannel();
    }

    public String getChannelNameTag() {
        return ZeusConfigLoader.getPublishChannelTag();
    }

    public String getPayPlatform() {
        return ZeusConfigLoader.getPayPlatform();
    }

    public String getNotifyUrl() {
        return ZeusConfigLoader.getServerCallbackUrl();
    }

    public String getCompanyName() {
        return ZeusConfigLoader.getCompanyName();
    }

    public String getPrivacyPolicyUrl() {
        return ZeusConfigLoader.getPrivacyPolicyUrl();
    }

    public String getUserProtocolUrl() {
        return ZeusConfigLoader.getUserProtocolUrl();
    }

    public String getChildPrivacyPolicyUrl() {
        return ZeusConfigLoader.getChildPrivacyUrl();
    }

    public String getChildUserProtocolUrl() {
        return ZeusConfigLoader.getChildProtocolUrl();
    }

    public boolean isTestEnv() {
        return ZeusConfigLoader.isTestEnv();
    }

    public boolean isDebugMode() {
        return ZeusConfigLoader.isDebugMode();
    }

    public boolean isNeedPackage() {
        return ZeusCore.isNeedPackage();
    }

    public boolean isOfflineGame() {
        return ZeusCore.isOfflineGame();
    }

    public boolean isAddHermesAd() {
        return ZeusConfigLoader.isSelfAdEnabled();
    }

    public boolean isAddPush() {
        return ZeusConfigLoader.isPushEnabled();
    }

    public boolean isNeedOrderToServer() {
        return ZeusConfigLoader.isServerOrderEnabled();
    }

    public boolean accountLogin() {
        return ZeusConfigLoader.isAccountLoginEnabled();
    }

    public Map<String, Map<String, String>> getAdSDKParams() {
        return ZeusConfigLoader.getAdConfig();
    }

    public int getZeusSdkVersion() {
        return ZEUS_SDK_VERSION_CODE;
    }

    public String getZeusSdkVersionName() {
        return ZEUS_SDK_VERSION_NAME;
    }

    @SuppressWarnings("deprecation")
    public int getAppVersionCode() {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            LogUtils.e(TAG, "[get app version code exception] ", e);
            return 0;
        }
    }

    public String getAppVersionName() {
        return AppUtils.getAppVersionName(context);
    }

    public long getFirstLaunchedTime() {
        return firstLaunchedTime;
    }

    public int getPlayerAge() {
        return RealNameManager.getPlayerAge();
    }

    public void setPlayerAge(int age) {
        RealNameManager.savePlayerAge(age);
    }

    public boolean isRealNameCertification() {
        return RealNameManager.isRealNameCertification();
    }

    public void setRealNameCertification(boolean isReal) {
        RealNameManager.saveCertificationState(isReal);
    }

    public boolean isAdult() {
        return getPlayerAge() >= 18;
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        RealNameManager.requestCertification(listener, false);
    }

    public void updateRealNameCertification(OnRealNameCertificationListener listener) {
        RealNameManager.requestCertification(new RealNameCallbackWrapper(this, listener), true);
    }

    public float getMaxPayAmountOfMonth() {
        return IndulgenceManager.getMonthlyPayLimit();
    }

    public float getMaxPayEveryTime() {
        return IndulgenceManager.getSinglePayLimit();
    }

    public long getMaxPlayTime() {
        return IndulgenceManager.getPlayTimeLimit();
    }

    public float getPayAmountOfMonth() {
        return IndulgenceManager.getMonthPaidAmount();
    }

    public float getPayBalanceOfMonth() {
        return IndulgenceManager.getRemainingPayLimit();
    }

    public int getPayAmount() {
        return UserPortraitManager.getPayAmount();
    }

    public int getUserSource() {
        return UserPortraitManager.getUserSource();
    }

    /**
     * 累计前台游戏时长，单位ms
     */
    public long getPlayDuration() {
        return AppStatsTracker.getPlayDuration();
    }

    public boolean isAgreePrivacyPolicy() {
        return PrivacyPolicyManager.isPrivacyPolicyAgreed();
    }

    public long getUserId() {
        return LoginManager.getUserId(context);
    }

    public String getUserName() {
        return LoginManager.getUserName(context);
    }

    public void requestPermission(Activity activity) {
        PermissionHelper.requestPendingPermissions(activity);
    }

    public void addPermission(String permission) {
        PermissionHelper.addPendingPermission(permission);
    }

    public void setCashUIAd(CashUIAd cashUIAd) {
        CashOutManager.setCashUiAd(cashUIAd);
    }

    public void setOnShowExitAdListener(OnShowExitAdListener listener) {
        this.showExitAdListener = listener;
    }

    public boolean onShowExitAd() {
        return showExitAdListener != null && showExitAdListener.onShowExitAd();
    }
}
