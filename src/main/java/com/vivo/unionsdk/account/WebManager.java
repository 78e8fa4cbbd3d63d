/*
 * Singleton tying the SDK to the host app. It records app context, package name and app type once
 * on init, registers an activity lifecycle tracker, and keeps account callbacks keyed by activity
 * class. Account results fan out to every registered callback, with login outcomes reported as
 * events. URLs open in the client via a jump link, and the current account is held for other
 * classes such as CookieShareManager's caller.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebManager {
   private static WebManager instance = null;
   private AccountInfo accountInfo;
   private Context appContext;
   /**
    * Created on first registration. The key is the activity's canonical class name, so a second
    * activity of the same class replaces the first one's callback.
    */
   HashMap callbacks;
   /**
    * When non-null, openUrlInClient launches from this activity instead of the one passed in.
    */
   Activity currentActivity = null;
   boolean isReady = false;
   private String packageName;
   private int appType;

   public static synchronized WebManager getInstance() {
      if (instance == null) {
         instance = new WebManager();
      }

      return instance;
   }

   /**
    * Only the first call does anything, since later calls see appContext set. The cast to
    * Application holds because getApplicationContext is used.
    */
   public void init(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
      if (this.appContext == null) {
         this.appContext = context.getApplicationContext();
         this.packageName = this.appContext.getPackageName();
         this.appType = configInfo.getAppType();
         LogUtils.i("WebManager", "CP invoke init, pkg = " + this.packageName + "  appType = " + this.appType);
         this.registerLifecycleCallbacks((Application)this.appContext);
      } else {
         LogUtils.w("WebManager", "nimbus sdk has initailed!");
      }

   }

   public void registerCallback(Activity activity, VivoAccountCallback callback) {
      if (activity != null) {
         if (this.callbacks == null) {
            this.callbacks = new HashMap();
         }

         this.callbacks.put(activity.getClass().getCanonicalName(), callback);
      }

   }

   /**
    * Each callback gets one event. Result 0 with info means login, 2 means logout with logoutCode,
    * and anything else means cancel, including 0 with null info. A login event is reported once
    * per registered callback, so three callbacks give three reports.
    */
   public void notifyAccountCallbacks(int result, AccountInfo info, int logoutCode) {
      if (this.callbacks != null) {
         Iterator iterator = this.callbacks.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            VivoAccountCallback callback = (VivoAccountCallback)entry.getValue();
            if (callback != null) {
               if (entry.getKey() != null && entry.getKey() instanceof String) {
                  LogUtils.d("WebManager", "callbackKey = " + (String)entry.getKey());
               }

               LogUtils.d("WebManager", "callback = " + callback.toString());
               if (result == 0 && info != null) {
                  callback.onVivoAccountLogin(info.getUserName(), info.getOpenId(), info.getAccessToken());
                  this.reportLoginEvent(result, info.getOpenId(), info.getAccessToken());
               } else if (result == 2) {
                  callback.onVivoAccountLogout(logoutCode);
               } else {
                  callback.onVivoAccountLoginCancel();
                  this.reportLoginEvent(result, null, null);
               }
            }
         }
      }

   }

   /**
    * Sends event key "197" with custom1 "0" for success and "1" for other results, and custom2
    * fixed at "5".
    */
   private void reportLoginEvent(int result, String openId, String accessToken) {
      String resultValue = null;
      if (result == 0) {
         resultValue = "0";
      } else if (result == 2) {
         resultValue = null;
      } else {
         resultValue = "1";
      }

      HashMap params = new HashMap();
      params.put("key", "197");
      params.put("custom1", resultValue);
      params.put("custom2", "5");
      ReportUtils.report(params, this.appContext, this.appType, this.packageName, openId, accessToken);
   }

   /**
    * Reports "9034" with "0" when a fallback openId was found and "1" when it is empty or null.
    */
   public void reportSyncResult(String openId) {
      String resultValue = "1";
      if (!TextUtils.isEmpty(openId)) {
         resultValue = "0";
      }

      ReportUtils.report(this.appContext, "9034", resultValue);
   }

   public void openUrlInClient(Activity activity, String url, int pageType) {
      // isNetworkUrl accepts only http and https URLs. Anything else, including null, is silently
      // ignored.
      if (URLUtil.isNetworkUrl(url)) {
         HashMap params = new HashMap();
         params.put("j_type", String.valueOf(1001));
         params.put("webUrl", url);
         params.put("pageType", String.valueOf(pageType));
         Activity target = activity;
         if (this.currentActivity != null) {
            target = this.currentActivity;
         }

         // The launching activity may be currentActivity, but the package name still comes from
         // the activity argument, so activity must not be null.
         JumpUtils.jumpToClientInstallActivity(target, "nimbusunion://union.nimbus.example/openjump", activity.getPackageName(), params);
      }

   }

   public AccountInfo getAccountInfo() {
      return this.accountInfo;
   }

   public void setAccountInfo(AccountInfo accountInfo) {
      this.accountInfo = accountInfo;
   }

   private void registerLifecycleCallbacks(Application application) {
      // An ActivityTracker is given this manager so it can see every activity lifecycle event in
      // the app.
      application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
   }
}
