/*
 * In-app browser built on a delegate for a host Activity. onCreate builds the whole layout in
 * code: a WebView, an error text that covers it, and a thin progress bar. It then wires
 * PageClient, a chrome client, a download listener and the JsBridge, reads pageType and webUrl
 * from the params map, syncs cookies and loads the URL. Page script calls JsBridge to report
 * login, logout, payment results and history clears, which set fields read later by PageClient and
 * handleClose. On destroy, handleClose reports an unfinished login or a pending payment, depending
 * on pageType, before the WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.ActivityHelper;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.core.DeviceInfoManager;
import com.vivo.unionsdk.account.WebManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityDelegate;
import com.vivo.unionsdk.utils.DensityUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * In App Browser Activity
 */
public class WebActivity extends BaseActivityDelegate {

    private static final String TAG = "WebActivity";
    private static final int PAGE_FROM_LOGIN = 0;
    private static final int PAGE_FROM_CHARGE = 1;

   /**
    * These fields are package-visible so PageClient and RetryTouchListener can use them. webView
    * is null after onDestroy, which is why the callbacks check it.
    */
   WebView webView;
    TextView errorView;
    ProgressBar progressBar;
    /**
     * Set by JsBridge.clearHistory with a non-zero argument, then consumed and reset by
     * PageClient.doUpdateVisitedHistory.
     */
    boolean needClearHistory;
    /**
     * Set by the login callback. If it is still false when a login page closes, handleClose
     * reports the login as not completed.
     */
    private boolean loggedIn;
    /**
     * The value -1 matches neither page constant, so handleClose does nothing unless the params
     * supply "0" or "1".
     */
    private int pageType = -1;
    /**
     * Holds the last URL loaded through loadUrl; the logout callback reuses it to resync cookies.
     */
    private String currentUrl;

    public WebActivity(Activity activity, Map param) {
        super(activity, param);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Android requires requestWindowFeature before setContentView, which initWebView calls, so
        // this line must stay ahead of it.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityHelper.init(activity);

        initWebView();
        initWebSettings();

        // Param values are cast to String, so a non-String value here throws ClassCastException.
        String pageType = (String) params.get("pageType");
        parsePageType(pageType);

        loadUrl((String) params.get("webUrl"));
    }

    /**
     * Locks the orientation to portrait.
     */
    @Override
    protected void lockScreenOrientation() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LogUtils.info(TAG, "lockScreenOrientation exception:" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before the WebView is destroyed so the close reports go out while the delegate is
        // still intact.
        handleClose();

        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through the page history; only when there is none does the delegate's
        // default back handling run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    private void initWebView() {
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so focused page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the WebView, so it is drawn on top and hides the page when made visible.
        layout.addView(errorView, layoutParams);
        errorView.setText("请检查网络或稍后再试");
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        webView.setOnTouchListener(new RetryTouchListener(this));

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The progress bar is 2dp tall across the top and is added last, so it draws above both
        // other views.
        layout.addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 2.0F)));

        activity.setContentView(layout);
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // This later call overrides the earlier LOAD_DEFAULT, so the effective cache mode is
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Page script can call the @JavascriptInterface methods of JsBridge through the global
        // object AppWebClient.
        webView.addJavascriptInterface(new JsBridge(), JsBridge.JS_OBJECT_NAME);

        webView.setWebViewClient(new PageClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));

        // Remote debugging of page contents turns on only when DEBUG logging is enabled for this
        // tag and the API level is at least KITKAT, where setWebContentsDebuggingEnabled first
        // exists.
        boolean isPrintable = Log.isLoggable(TAG, Log.DEBUG) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isPrintable) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setDownloadListener(new PageDownloadListener(this));
    }

    protected void loadUrl(String urlStr) {
        // Nothing is loaded for a null or empty URL or after the WebView is destroyed. Cookies are
        // synced before loadUrl so the first request already carries them.
        if (!TextUtils.isEmpty(urlStr) && webView != null) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("from", "native");
            urlStr = UrlUtils.appendParams(urlStr, header);
            currentUrl = urlStr;
            CookieShareManager.syncCookies(activity, currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    class JsBridge {
        private static final String JS_OBJECT_NAME = "AppWebClient";

        @JavascriptInterface
        public void onVivoAccountLogin(String result) {
            // The flag is set first, so a close that follows still counts as logged in. The
            // account info is stored, then the reload task is posted to the view thread and the
            // notify task to TaskRunner.
            loggedIn = true;
            String signature = CookieShareManager.getSignature(result);
            AccountInfo info = CookieShareManager.parseAccountInfo(result);

            WebManager.getInstance().setAccountInfo(info);

            webView.post(new LoginReloadTask(this, info, result));

            TaskRunner.post(new LoginNotifyTask(this, info, signature));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int code) {
            // Only code 1 clears cookies and resyncs them for currentUrl; every other code is
            // ignored.
            if (code == 1) {
                clearAllCookie();
                if (webView != null) {
                    CookieShareManager.syncCookies(activity, currentUrl);
                }
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String params) {
            CookieShareManager.addSecretParam(activity, params);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            LogUtils.info("CookieShareManager", "clearAllCookie!!!");
            CookieShareManager.clearAllCookie();
        }

        @JavascriptInterface
        public void clearHistory(int instantly) {
            // A value of 0 clears the history at once on the view thread. Any other value defers
            // the clear to PageClient's next history update, so the page being navigated to
            // survives it.
            if (instantly == 0) {
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                        }
                    });
                }
            } else {
                needClearHistory = true;
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void onPayResult(int requestCode, String result, String orderSerial) {
            PayManager.getInstance().onPayResult(requestCode, result, orderSerial);
        }

        @JavascriptInterface
        public void restartPay(String cpt, String t) {
            LogUtils.debug(TAG, "restartPay, cpt=" + cpt + ", t=" + t);
            PayManager.getInstance().restartPay(activity);
        }

        @JavascriptInterface
        public String getFingerCode() {
            return DeviceInfoManager.getInstance().getFingerCode();
        }
    }

    private void handleClose() {
        // A login page that closes without a login reports through the account callbacks; a charge
        // page reports a cancel only while a payment is pending.
        if (pageType == PAGE_FROM_LOGIN) {// 登录页
            if (!loggedIn) {
                WebManager.getInstance().notifyAccountCallbacks(1, null, -1);
            }
        } else if (pageType == PAGE_FROM_CHARGE) {// 充值页
            if (PayManager.getInstance().hasPendingPay()) {
                PayManager.getInstance().notifyPayCancel(activity);
            }
        }
    }

    private void parsePageType(String pageTypeStr) {
        // An empty string keeps pageType at -1, and so does non-numeric text such as "abc", which
        // is only logged. "0" selects the login behaviour and "1" the charge behaviour.
        try {
            if (!TextUtils.isEmpty(pageTypeStr)) {
                pageType = Integer.valueOf(pageTypeStr);
            }
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, e.toString());
        }
    }
}
