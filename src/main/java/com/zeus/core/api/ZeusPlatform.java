/*
 * Gives a game one singleton entry point for login, payment, cash-out, privacy-policy,
 * anti-addiction and contact features, mostly by forwarding each call to the user, pay, SDK or
 * helper manager that does the work. The only state held here is a weak reference to the host
 * activity, the exit-dialog helper, a one-time init flag and a real-name display flag. `init` must
 * run first with a non-null activity: on its first call it starts HTTP, user, pay, network, login,
 * anti-addiction timers, lifecycle and core services in a fixed order, and later calls only
 * refresh the activity. Methods that show UI or touch channel state post their work to the main
 * thread through `ZeusSDK.runOnMainThread`. The nested `Lifecycle` class lets the host activity
 * forward its callbacks to the shared lifecycle manager.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusCore;
import com.zeus.core.ZeusEventManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.appstore.AppStoreLauncher;
import com.zeus.core.appstore.MarketJumper;
import com.zeus.core.config.SwitchManager;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.exit.ExitDialogManager;
import com.zeus.core.exit2.ExitTimer;
import com.zeus.core.http.NetworkMonitor;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.login.LoginManager;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.privacy.PrivacyPolicyManager;
import com.zeus.core.storage.ContactHelper;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ToastUtils;
import com.zeus.pay.ZeusPay;
import com.zeus.pay.channel.manager.PayManager;
import com.zeus.pay.order.cdkey.CdKeyManager;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutItemInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.ZeusUser;
import com.zeus.user.channel.UserManager;
import com.zeus.user.api.OnAccountLoginListener;
import com.zeus.user.api.OnAccountRegisterListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnIndulgenceTimeListener;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.AccountInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform interface class.
 */
public final class ZeusPlatform {

    /**
     * Fully qualified class name, used as the tag on every log line this class writes.
     */
    private static final String TAG = ZeusPlatform.class.getName();

    /**
     * Created lazily by getInstance and then shared, so the activity reference, exit helper and
     * flags below are process-wide.
     */
    private static ZeusPlatform instance;

    /**
     * Dedicated monitor so that creating the singleton never competes with any other lock on the
     * class.
     */
    private static final Object instanceLock = new Object();

    /**
     * Built once, during the first init, from the activity passed then. exitGame checks it for
     * null, so before init the fallback exit dialog is simply not shown.
     */
    private ExitDialogManager platformHelper;


    /**
     * Defaults to false and is only stored and read back in this class; nothing here acts on it.
     */
    private boolean closeAutoShowRealName;

    private ZeusPlatform() {
    }

    /**
     * Checks for null twice: the outer check skips locking once the instance exists, and the inner
     * check under the lock keeps two threads that both saw null from each creating an object.
     */
    public static ZeusPlatform getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ZeusPlatform();
                }
            }
        }

        return instance;
    }

    /**
     * Set true only after the whole one-time block in init has run and never reset here; isInit
     * reports it.
     */
    private boolean initialized = false;

    /**
     * Weak so this long-lived singleton does not pin a finished activity. It is replaced on every
     * init call, and getActivity yields null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    public void accountLogin(Activity activity, OnAccountLoginListener listener) {
        ZeusUser.getInstance().accountLogin(activity, listener);
    }

    public void accountLogout() {
        ZeusUser.getInstance().accountLogout();
    }

    public void accountRegister(Activity activity, OnAccountRegisterListener listener) {
        ZeusUser.getInstance().accountRegister(activity, listener);
    }

    public void addOnCashOutStateListener(OnCashOutStateListener listener) {
        ZeusPay.getInstance().addOnCashOutStateListener(listener);
    }

    public void addPermission(String permission) {
        ZeusSDK.getInstance().addPermission(permission);
    }

    /**
     * Binding needs both an offline game and login auth support, the same pair
     * isSupportBindAccount checks. Every failure reaches the listener as code 303 with the inner
     * result folded into the text: inner code 5 and msg "timeout" give "code=5 ,msg=timeout". A
     * null listener is allowed and makes the result silent.
     */
    public void bindAccount(Activity context, final OnLoginListener loginListener) {
        if (ZeusSDK.getInstance().isOfflineGame() && LoginManager.supportsUserAuth()) {
            LoginManager.auth(true, new Callback<UserInfo>() {
                @Override
                public void onFailed(int code, String msg) {
                    if (loginListener != null) {
                        loginListener.onLoginFailed(303, "code=" + code + " ,msg=" + msg);
                    }
                }

                @Override
                public void onSuccess(UserInfo result) {
                    if (loginListener != null) {
                        loginListener.onLoginSuccess(result);
                    }
                }
            });
        } else {
            if (loginListener != null) {
                // The unsupported case fails at once, on the caller's thread, with the same 303
                // code as an auth failure.
                loginListener.onLoginFailed(303, "don\'t support bind account.");
            }
        }
    }

    public void callPhone(String phoneNumber) {
        ContactHelper.callPhone(phoneNumber);
    }

    /**
     * Passes false to the manager's check; the result is returned unchanged.
     */
    public boolean canShowPrivacyPolicy() {
        LogUtils.d(TAG, "[canShowPrivacyPolicy] ");
        return PrivacyPolicyManager.canShowPrivacyPolicy(false);
    }

    public void cashOut(CashOutInfo info, OnCashOutListener listener) {
        ZeusPay.getInstance().cashOut(info, listener);
    }

    /**
     * Only records the choice; it can be read back through isCloseAutoShowRealNameCertification.
     */
    public void closeAutoShowRealNameCertification(boolean bool)

    {
        this.closeAutoShowRealName = bool;
    }

    /**
     * Runs on the main thread and picks one exit path in order: the channel's own exit when it
     * supports "exit"; otherwise an exit ad, if ads are added and onShowExitAd reports it handled
     * the exit; otherwise the exit dialog. Because of && short-circuiting, onShowExitAd is called
     * only when isAddHermesAd is true.
     */
    public void exitGame() {
        LogUtils.d(TAG, "[exit game] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getInstance().isSupportMethod("exit")) {
                    UserManager.getInstance().exit();
                } else if (!(ZeusSDK.getInstance().isAddHermesAd()
                        && ZeusSDK.getInstance().onShowExitAd())) {
                    // Before init the helper is null and nothing is shown. getActivity may also
                    // pass null here if the activity has been collected.
                    if (platformHelper != null) {
                        platformHelper.show(getActivity());
                    }
                }

                // Logged after whichever branch ran, so the event is recorded even when no dialog
                // appears.
                ZeusEventManager.getInstance().onEvent(1, "exit game");
            }
        });
    }

    public void gameForum() {
        ZeusUser.getInstance().gameForum();
    }

    public void gameReceivePaySuccess(PayOrderInfo info) {
        ZeusPay.getInstance().gameReceivePaySuccess(info);
    }

    public void gameRecommend(RecommendParams params) {
        // Delegates with a null callback, so the caller gets no result notice.
        gameRecommend(params, null);
    }

    public void gameRecommend(RecommendParams params, OnGameRecommendCallback callback) {
        ZeusUser.getInstance().gameRecommend(params, callback);
    }

    public AccountInfo getAccountInfo() {
        return ZeusUser.getInstance().getAccountInfo();
    }

    public Activity getActivity() {
        // Null both before the first init and after the held activity has been garbage-collected,
        // so callers must handle it.
        return activityRef != null ? activityRef.get() : null;
    }

    public int getAge() {
        return ZeusSDK.getInstance().getPlayerAge();
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    public String getChildPrivacyPolicyUrl() {
        LogUtils.d(TAG, "[getChildPrivacyPolicyUrl] ");
        return ZeusSDK.getInstance().getChildPrivacyPolicyUrl();
    }

    public String getChildUserProtocolUrl() {
        LogUtils.d(TAG, "[getChildUserProtocolUrl] ");
        return ZeusSDK.getInstance().getChildUserProtocolUrl();
    }

    public String getCustomParam() {
        return ZeusConfigLoader.getDevCustomParam();
    }

    public void getGiftBagList(String giftId, String giftName, OnGiftBagListener listener) {
        ZeusUser.getInstance().getGiftBagList(giftId, giftName, listener);
    }

    public int getGiveGoldNum(String targetId) {
        return ZeusUser.getInstance().getGiveGoldNum(targetId);
    }

    public float getMaxPayAmountOfMonth() {
        return ZeusSDK.getInstance().getMaxPayAmountOfMonth();
    }

    public float getMaxPayEveryTime() {
        return ZeusSDK.getInstance().getMaxPayEveryTime();
    }

    public long getMaxPlayTime() {
        return ZeusSDK.getInstance().getMaxPlayTime();
    }

    public float getPayAmountOfMonth() {
        return ZeusSDK.getInstance().getPayAmountOfMonth();
    }

    public float getPayBalanceOfMonth() {
        return ZeusSDK.getInstance().getPayBalanceOfMonth();
    }

    public String getPrivacyPolicyUrl() {
        LogUtils.d(TAG, "[getPrivacyPolicyUrl] ");
        return ZeusSDK.getInstance().getPrivacyPolicyUrl();
    }

    public long getStandardTime() {
        return DateUtils.getStandardTime();
    }

    public boolean getSwitchState(String switchName) {
        return SwitchManager.isSwitchOn(switchName);
    }

    public long getUserId() {
        return ZeusSDK.getInstance().getUserId();
    }

    public String getUserName() {
        return ZeusSDK.getInstance().getUserName();
    }

    public String getUserProtocolUrl() {
        LogUtils.d(TAG, "[getUserProtocolUrl] ");
        return ZeusSDK.getInstance().getUserProtocolUrl();
    }

    public int getUserSource() {
        int userSource = ZeusSDK.getInstance().getUserSource();
        LogUtils.d(TAG, "[userSource] " + userSource);
        return userSource;
    }

    public int getZeusSdkVersion() {
        return ZeusSDK.getInstance().getZeusSdkVersion();
    }

    public String getZeusSdkVersionName() {
        return ZeusSDK.getInstance().getZeusSdkVersionName();
    }

    public void giftBagSuccess(List<GiftBagInfo> giftBagInfoList) {
        ZeusUser.getInstance().giftBagSuccess(giftBagInfoList);
    }

    public void giveGold(String targetId, int giveGold, OnGiveGoldListener listener) {
        ZeusUser.getInstance().giveGold(targetId, giveGold, listener);
    }

    /**
     * Reads the app name and package from the SDK context and adds the channel name; the final
     * false is passed through unchanged.
     */
    public void gotoAppStoreDetailPage() {
        AppStoreLauncher.launchAppStore(AppUtils.getAppName(ZeusSDK.getInstance().getContext()),
                ZeusSDK.getInstance().getContext().getPackageName(), ZeusSDK.getInstance().getChannelName(), false);
    }

    public void gotoMarket(OnRewardCallback callback) {
        MarketJumper.getInstance().jumpToMarket(callback);
    }

    /**
     * Throws NullPointerException for a null activity before touching any state. Every call
     * refreshes the activity reference and may show a warning toast; only the first call that gets
     * past the null check performs setup.
     */
    public void init(Activity activity) {
        LogUtils.d(TAG, "[zeus platform init] v3.2.8");
        LogUtils.d(TAG, "ZEUS_CORE_VERSION_CODE=30208");
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }

        LogUtils.d(TAG, "[zeus platform init activity] " + activity);

        // Done on every call, even after init, so getActivity and exitGame use the most recent
        // activity.
        activityRef = new WeakReference<>(activity);
        // The HTTP layer and ZeusCore receive the application context, while the exit dialog
        // helper and the lifecycle manager receive the activity itself.
        Context context = activity.getApplicationContext();
        // Calling init again from a new activity does not rebuild the exit helper or repeat the
        // lifecycle onCreate; those stay tied to the first activity.
        if (!initialized) {
            // 初始化http组件
            ZeusHttp.init(context);
            // 初始化用户接口
            UserManager.getInstance().init();
            // 支付初始化
            PayManager.getInstance().initChannelPay();
            // Captures the first activity only. Later init calls update activityRef, not this
            // helper.
            platformHelper = new ExitDialogManager(activity);
            // 开始网络状态监听
            NetworkMonitor.register();
            // 重新认证一遍用户账户
            LoginManager.reauthenticate();

            IndulgenceManager.restartPayTimer();
            IndulgenceManager.onPlayStart();
            // Lifecycle.create is private, so this is the only point where onCreate reaches the
            // lifecycle manager. The host forwards every later callback itself.
            Lifecycle.create(activity);
            // ZeusCore init
            ZeusCore.init(context);

            // Set only after every setup call has returned. If one throws, the flag stays false
            // and the next init reruns the block from the start.
            initialized = true;

            LogUtils.d(TAG, "[zeus platform init finish] ");

            // Started after the flag is set, so isInit is already true when the timer begins.
            ExitTimer.startTimer();
        }

        // Checked on every init call and skipped entirely when isNeedPackage is true. The
        // test-environment warning takes precedence, so at most one toast appears; debug mode
        // warns only outside the test environment.
        if (!ZeusSDK.getInstance().isNeedPackage()) {
            if (ZeusSDK.getInstance().isTestEnv()) {
                ToastUtils.showToast("请注意!!!当前连接的是测试环境，请不要发布!");
            } else if (ZeusSDK.getInstance().isDebugMode()) {
                ToastUtils.showToast("调试模式，仅作测试，请不要发布!");
            }
        }
    }

    public boolean isAdult() {
        return ZeusSDK.getInstance().isAdult();
    }

    public boolean isAgreePrivacyPolicy() {
        LogUtils.d(TAG, "[isAgreePrivacyPolicy] ");
        return ZeusSDK.getInstance().isAgreePrivacyPolicy();
    }

    public boolean isCloseAutoShowRealNameCertification() {
        return closeAutoShowRealName;
    }

    public boolean isInit() {
        return initialized;
    }

    public boolean isRealNameCertification() {
        return ZeusSDK.getInstance().isRealNameCertification();
    }

    /**
     * Same condition that bindAccount checks before trying auth, so a true result means the bind
     * attempt will reach LoginManager.auth.
     */
    public boolean isSupportBindAccount() {
        return ZeusSDK.getInstance().isOfflineGame() && LoginManager.supportsUserAuth();
    }

    public boolean isTestEnv() {
        return ZeusConfigLoader.isTestEnv();
    }

    public boolean joinQQGroup(String groupKey) {
        return ContactHelper.joinQQGroup(groupKey);
    }

    public void leisureGameSubject() {
        ZeusUser.getInstance().leisureGameSubject();
    }

    /**
     * Only the listener is forwarded; ZeusUser.login is called without an activity.
     */
    public void login(final Activity activity, final OnLoginListener listener) {
        ZeusUser.getInstance().login(listener);
    }

    /**
     * Only the parameters and callback are forwarded to ZeusPay.
     */
    public void pay(final Activity activity, final PayParams payParams, final OnPayListener IPayCallback) {
        ZeusPay.getInstance().pay(payParams, IPayCallback);
    }

    public void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener) {
        ZeusPay.getInstance().queryCashOutHistoryList(listener);
    }

    public void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener) {
        ZeusPay.getInstance().queryCashOutOrderResult(orderId, listener);
    }

    public void queryGold(String queryGoldUserId1, String queryGoldUserId2, OnQueryGoldListener listener) {
        ZeusUser.getInstance().queryGold(queryGoldUserId1, queryGoldUserId2, listener);
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener IGetLastPayOrderCallback) {
        ZeusPay.getInstance().queryPayOrderInfo(IGetLastPayOrderCallback);
    }

    public void realNameCertification(OnRealNameCertificationListener certificationCallback) {
        LogUtils.d(TAG, "[realNameCertification] " + certificationCallback);
        ZeusUser.getInstance().realNameCertification(certificationCallback);
    }

    public void reportOrderComplete(PayOrderInfo info, boolean bool) {
        ZeusPay.getInstance().reportOrderComplete(info, bool);
    }

    /**
     * Logs on the caller's thread, then hands the report to the user layer on the main thread, so
     * it is delivered after this method returns.
     */
    public void sendGameInfo(final int type, final String value) {
        LogUtils.d(TAG, "[sendGameInfo] type=" + type + ",value=" + value);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ZeusUser.getInstance().sendGameInfo(type, value);
            }
        });
    }

    /**
     * Persists the choice through PrivacyPolicyManager, on the caller's thread.
     */
    public void setAgreePrivacyPolicy(boolean agree) {
        LogUtils.d(TAG, "[setAgreePrivacyPolicy] " + agree);
        PrivacyPolicyManager.saveAgreement(agree);
    }

    /**
     * The flag is passed to markDialogShown on the main thread, after this method returns.
     */
    public void setIsCustomPolicy(final boolean isCustom) {
        LogUtils.d(TAG, "[setIsCustomPolicy] " + isCustom);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.markDialogShown(isCustom);
            }
        });
    }

    public void setOnIndulgenceTimeListener(OnIndulgenceTimeListener listener) {
        ZeusUser.getInstance().setOnIndulgenceTimeListener(listener);
    }

    public void setPlayingGame(boolean isPlaying) {
        IndulgenceManager.setPaused(isPlaying);
    }

    public void share(String content, OnRewardCallback listener) {
        ContactHelper.share(content, listener);
    }

    public void showCashOutUI(int type, ArrayList<CashOutItemInfo> arrayList) {
        ZeusPay.getInstance().showCashOutUI(type, arrayList);
    }

    /**
     * The activity is captured by the runnable and used later on the main thread, so it must still
     * be valid when the post runs.
     */
    public void showChildPrivacyPolicyDetail(final Activity context) {
        LogUtils.d(TAG, "[showChildPrivacyPolicyDetail] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.showChildPrivacyPolicy(context);
            }
        });
    }

    public void showChildUserProtocolDetail(final Activity context) {
        LogUtils.d(TAG, "[showChildUserProtocolDetail] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.showChildUserProtocol(context);
            }
        });
    }

    /**
     * Passes false and a null listener to the manager, so the caller is not told the outcome.
     */
    public void showPrivacyPolicy(final Activity activity) {
        LogUtils.d(TAG, "[showPrivacyPolicy] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.showPrivacyPolicy(activity, false, null);
            }
        });
    }

    /**
     * Posts the page display to the main thread with the given activity.
     */
    public void showPrivacyPolicyDetail(final Activity context) {
        LogUtils.d(TAG, "[showPrivacyPolicyDetail] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.showPrivacyPolicyPage(context);
            }
        });
    }

    /**
     * Same posting pattern as the other detail pages, for the user protocol page.
     */
    public void showUserProtocolDetail(final Activity context) {
        LogUtils.d(TAG, "[showUserProtocolDetail] ");
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyManager.showUserProtocolPage(context);
            }
        });
    }

    public boolean skipQQChat(String qqUin) {
        return ContactHelper.skipQQChat(qqUin);
    }

    public void skipWeiChat(String account) {
        ContactHelper.skipWeiChat(account);
    }

    /**
     * Forwards the player details to the user layer for submission.
     */
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        ZeusUser.getInstance().submitPlayerInfo(playerInfo);
    }

    public void updateRealNameCertification(OnRealNameCertificationListener certificationCallback) {
        LogUtils.d(TAG, "[updateRealNameCertification] " + certificationCallback);
        ZeusSDK.getInstance().updateRealNameCertification(certificationCallback);
    }

    /**
     * Uses a null extra, then follows the same path as the three-argument version.
     */
    public void useCdKey(String cdKey, final RequestCallback callback) {
        useCdKey(cdKey, null, callback);
    }

    /**
     * Wraps the caller's callback so the CD-key manager always gets a non-null one. Failure codes,
     * messages and success data pass through unchanged, and a null requestCallback just drops
     * them.
     */
    public void useCdKey(String cdKey, String extra, final RequestCallback requestCallback) {
        CdKeyManager.useCdKey(cdKey, extra, new RequestCallback() {
            @Override
            public void onFailed(int code, String message) {
                if (requestCallback != null) {
                    requestCallback.onFailed(code, message);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Static forwarders to the ActivityLifecycleManager singleton. The host activity calls the
     * public ones from its own matching callbacks; create is private and reached only through the
     * first init.
     */
    public static class Lifecycle {
        private static void create(Activity activity) {
            ActivityLifecycleManager.getInstance().onCreate(activity);
        }

        /**
         * Passes request and result codes and the intent unchanged, so registered components can
         * match their own request codes.
         */
        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            ActivityLifecycleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Returns the manager's answer unchanged; the host uses it to decide whether to skip its
         * default back handling.
         */
        public static boolean onBackPressed() {
            return ActivityLifecycleManager.getInstance().onBackPressed();
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            ActivityLifecycleManager.getInstance().onConfigurationChanged(newConfig);
        }

        /**
         * Forwards destroy. activityRef is left as is here; the weak reference simply empties once
         * the activity is collected.
         */
        public static void onDestroy() {
            ActivityLifecycleManager.getInstance().onDestroy();
        }

        public static void onNewIntent(Intent intent) {
            ActivityLifecycleManager.getInstance().onNewIntent(intent);
        }

        public static void onPause() {
            ActivityLifecycleManager.getInstance().onPause();
        }

        /**
         * Passes all three arrays unchanged to the manager.
         */
        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ActivityLifecycleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        public static void onRestart() {
            ActivityLifecycleManager.getInstance().onRestart();
        }

        public static void onResume() {
            ActivityLifecycleManager.getInstance().onResume();
        }

        public static void onStart() {
            ActivityLifecycleManager.getInstance().onStart();
        }

        public static void onStop() {
            ActivityLifecycleManager.getInstance().onStop();
        }
    }
}
