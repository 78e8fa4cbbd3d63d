/*
 * Shares login cookies between a local cookie store and the WebView cookie jar, keyed by account
 * openId. updateShareCookie stores a cookie string for an account and records its openId.
 * syncShareCookie works the other way: it picks an openId (falling back to another saved one and
 * reporting that fallback), reads its cookie string, and writes each name=value pair into the
 * WebView CookieManager for one domain. A single instance comes from a lazily loaded holder class.
 */
package com.vivo.unionsdk.account;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.utils.CookieUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.web.AccountStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieShareManager {
   private CookieShareManager() {
   }

   public static CookieShareManager getInstance() {
      return CookieShareManager.InstanceHolder.INSTANCE;
   }

   // Parses "name=value;name=value" into a map, skipping malformed pairs
   private static Map<String, String> parseCookieString(String cookieString) {
      HashMap cookies = new HashMap();
      if (!TextUtils.isEmpty(cookieString)) {
         String[] pairs = cookieString.split(";");
         int count = pairs.length;

         // The split limit of 2 keeps any later '=' in the value, so "a=b=c" gives key "a", value
         // "b=c". "x" has no '=' and is skipped. Only the key is trimmed, so " a= b" gives key
         // "a", value " b".
         for(int index = 0; index < count; ++index) {
            String pair = pairs[index];
            String[] parts;
            if (!TextUtils.isEmpty(pair) && (parts = pair.split("=", 2)).length == 2) {
               cookies.put(parts[0].trim(), parts[1]);
            }
         }
      }

      return cookies;
   }

   /**
    * Returns false without touching storage when info is null or openId or cookie is empty.
    * saveOpenId runs only if updateCookie did not throw, and any exception from either call yields
    * false.
    */
   public boolean updateShareCookie(AccountInfo info, String cookie) {
      boolean updated = false;
      String openId = null;
      if (info != null) {
         openId = info.getOpenId();
      }

      if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(cookie)) {
         try {
            updated = CookieUtils.updateCookie(openId, cookie);
            CookieUtils.saveOpenId(openId);
         } catch (Exception e) {
            LogUtils.i("CookieShareManager", "updateShareCookie failed error = " + e.toString());
            updated = false;
         }
      }

      return updated;
   }

   public void syncShareCookie(SyncCallback callback) {
      if (callback != null) {
         String openId = null;
         // If no account matches this domain, openId stays null and the callback fires at once
         // below. The fallback and its report happen only when an account exists but has an empty
         // openId.
         AccountInfo info = AccountStore.getAccountByDomain(".nimbus.example");
         if (info != null) {
            openId = info.getOpenId();
            if (TextUtils.isEmpty(openId)) {
               openId = CookieUtils.getOtherOpenId();
               LogUtils.i("CookieShareManager", "syncShareCookie other mainOpenId = " + openId);
               WebManager.getInstance().reportSyncResult(openId);
            }
         }

         if (TextUtils.isEmpty(openId)) {
            LogUtils.i("CookieShareManager", "syncShareCookie mainOpenId is empty !");
            callback.onSyncComplete();
            return;
         }

         try {
            String cookieString = CookieUtils.getCookie(openId);
            if (!TextUtils.isEmpty(cookieString)) {
               // Cookies must be accepted, or the setCookie calls below can be dropped.
               CookieManager.getInstance().setAcceptCookie(true);
               Iterator iterator = parseCookieString(cookieString).entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry)iterator.next();
                  CookieManager.getInstance().setCookie(".nimbus.example", (String)entry.getKey() + "=" + (String)entry.getValue());
               }

               // flush, which persists cookies to disk, exists from API 21. Older devices skip it
               // and rely on the platform's own syncing.
               if (Build.VERSION.SDK_INT >= 21) {
                  CookieManager.getInstance().flush();
               }
            }
         } catch (Exception e) {
            LogUtils.e("CookieShareManager", "set cookie error = " + e.toString());
         } finally {
            // The finally block ensures the callback fires exactly once whether parsing or cookie
            // writing throws, just as the early return does.
            callback.onSyncComplete();
         }
      }

   }

   /**
    * The holder class loads only on the first getInstance call, so the JVM builds the instance
    * lazily and once, without explicit locking.
    */
   private static final class InstanceHolder {
      private static final CookieShareManager INSTANCE;

      static {
         INSTANCE = new CookieShareManager();
      }
   }
}
