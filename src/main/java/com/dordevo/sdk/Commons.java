/*
 * Static bridge methods that the game's JavaScript calls to reach the Zeus platform, ad and battle
 * SDKs and Android services, plus the private callbacks that report results back to it. Cash-out
 * works in two steps: begainCrashOut registers a listener, and cashOut opens the cash-out UI whose
 * events that listener turns into dordevo_callBack calls. Each JavaScript callback is built as a
 * source string and evaluated with Cocos2dxJavascriptJavaBridge on the GL thread. Toasts and
 * sharing go through the activity from AppActivity.getApp(). Numeric arguments arrive as strings
 * and are parsed here.
 */
package com.dordevo.sdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meta.mpg.battlelib.BattleUtils;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.utils.ToastUtils;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.entity.CashOutItemInfo;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;

import java.util.ArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Commons {

    /**
     * Holds the fully qualified class name and is used by the cash-out and getAppName logging,
     * while battleGame logs under the literal "Commons".
     */
    private static final String TAG = Commons.class.getName();
    /**
     * 游戏动向上报
     * @param : gameInfoType
     *          gameInfoValue：value
     */
    public static void battleGame(String gameInfoType,String gameInfoValue){
        Log.d("Commons",gameInfoType + "===" + gameInfoValue);
        // parseInt and parseLong throw NumberFormatException on non-numeric text, so the report is
        // never sent. The long is turned back into a decimal string, so "007" is sent as "7".
        BattleUtils.sendGamingInfo(Integer.parseInt(gameInfoType),"" + Long.parseLong(gameInfoValue));
    }

    /**
     * Must run before cashOut, or the start, success and failure events never reach JavaScript.
     * Each call adds one more listener.
     */
    public static void begainCrashOut() {
        // 注册提现结果监听
        ZeusPlatform.getInstance().addOnCashOutStateListener(new OnCashOutStateListener() {
            @Override
            public void onCashOutRequestStart(CashOutItemInfo item, String orderId) {
                // 开始请求提现
                Log.e(TAG,"CashOutItemInfoStart="+item+",orderId="+orderId);
                // Only the item's cash amount and the order id go on, so JavaScript receives
                // startCashOut(cash, "orderId").
                startJscallBack(item.getCash(),orderId);
            }
            @Override
            public void onCashOutSuccess(CashOutItemInfo item, String orderId) {
                // 提现成功
                successJscallBack(item.getCash(),orderId);
            }
            @Override
            public void onCashOutFailed(int errorCode, String msg, CashOutItemInfo item, String orderId) {
                // 提现失败
                errorJscallBack(item.getCash(),orderId);
            }
        });

       }

    /**
     * The three booleans become the last constructor argument of the three fixed items, in order,
     * and typeNum selects the UI type.
     */
    public static void cashOut(boolean c3, boolean c4, boolean c5,String typeNum){
        ArrayList<CashOutItemInfo> cashList = new ArrayList<>();
        // 自定义提现额度设置
        cashList.add(new CashOutItemInfo(1, 30, c3));
        cashList.add(new CashOutItemInfo(2, 10000, c4));
        cashList.add(new CashOutItemInfo(3, 20000, c5));
        // A non-numeric typeNum throws NumberFormatException before any UI is shown.
        int type = Integer.parseInt(typeNum);
        ZeusPlatform.getInstance().showCashOutUI(type,cashList);
    }

    public static String channelNumber(){
        return  ZeusPlatform.getInstance().getChannelName();
    }
     /**
     * @param contactType  "QQ"：QQ ,"phone" ：电话
     * @param contactNumber QQ号或客服电话
     *
     */
          public static void contactUs(String contactType, String contactNumber){
             // Matching is exact and case-sensitive, so any other value such as "Phone" does
             // nothing. A null contactType throws NullPointerException from the string switch.
             switch (contactType){
                 case "QQ":
                     ZeusPlatform.getInstance().skipQQChat(contactNumber);
                     break;
                 case "phone":
                     ZeusPlatform.getInstance().callPhone(contactNumber);
                     break;
             }
          }
          //退出游戏
          public static void exitDordevoSdk(){
              // The ad SDK gets the back press first. When onBackPressed returns true, the game is
              // not exited.
              if (AresAdSdk.getInstance().onBackPressed()) {
                  return;
              } else {
                  ZeusPlatform.getInstance().exitGame();
              }
          }
          public static String getAppName() {

              String appName = "";
              if (!TextUtils.isEmpty(appName)) {
                  return appName;
              }
              try {
                  // Each missing piece (app, package manager, application info) leaves the name as
                  // the empty string.
                  if (AppActivity.getApp() != null) {
                      PackageManager packageManager = AppActivity.getApp().getPackageManager();
                      if (packageManager != null) {
                          ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppActivity.getApp().getPackageName(), 0);
                          if (applicationInfo != null) {
                              appName = (String)packageManager.getApplicationLabel(applicationInfo);
                          }
                      }
                  }
              } catch (PackageManager.NameNotFoundException e) {
                  // A package lookup failure is only logged, and the empty name is returned.
                  Log.d(TAG, "[NameNotFoundException] ", e);
              }

              return appName;
            }
            public static String getCloseTime(){
                    // Returns the remote integer "closeDelay" as text, so 3 becomes "3".
                    return "" + ZeusRemoteConfig.getInstance().getInt("closeDelay");
            }
            public static Integer getVersionCode(){
                return 1;
            }
            public static String getVersionName(){
                    // "Unknown" is kept when the context or package info is missing, and a
                    // NameNotFoundException is swallowed with the same result.
                    String versionName = "Unknown";
                    try {
                        if (AppActivity.getContext() != null) {
                            PackageManager packageManager = AppActivity.getContext().getPackageManager();
                            if (packageManager != null) {
                                PackageInfo packageinfo = packageManager.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
                                if (packageinfo != null) {
                                    versionName = packageinfo.versionName;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    String channelName = ZeusPlatform.getInstance().getChannelName();
                    // On the "oppo" channel the version name is returned alone. On any other
                    // channel it is followed by two spaces and the channel name, so "1.2" on
                    // channel "test" gives "1.2  test".
                    return channelName.equals("oppo") ? "" + versionName : versionName + "  " +channelName;

            }
            public static void hiddenIconAds(){
                AresAdSdk.getInstance().hideNativeIconAd();
            }
            public static void iconads( String scax, String scay, String scales){
                Log.d("图片success:","iconads====");
                // The icon side is scales times 150, truncated to int. "1.5" gives 225 and "0.33"
                // gives 49. The same value is used for both width and height.
                int height = (int)(Float.parseFloat(scales) * 150);
                // scax and scay are parsed as integer positions, and a non-numeric value throws
                // before the ad is requested.
                AresAdSdk.getInstance().showNativeIconAd( AppActivity.getApp(),"nativeIcon", Integer.parseInt(scax), Integer.parseInt(scay), height, height, new INativeIconAdListener() {

                    //  Callback method that is notified when an ad fails to show.
                    @Override
                    public void onAdError(int errorCode, final String errorMsg) {
                        // Errors are only logged, so JavaScript gets no callback when the icon ad
                        // fails.
                        Log.d("图片Error:",errorMsg);
                    }

                    //  Callback when the ad is displayed successfully.@param iconAdData Ad information
                    @Override
                    public void onAdShow(NativeIconAdData iconAdData) {
                        Log.d("图片success:","aa" + "bb" + "====");
                        // The JavaScript call takes no arguments and only signals that the icon is
                        // showing.
                        String callBackRoute = "dordevo_callBack.iconCallBack(" + ")";
                        // The call is evaluated on the GL thread, the thread that runs the
                        // Cocos2d-x JavaScript engine, instead of the ad SDK's callback thread.
                        AppActivity.getApp().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
                            }
                        });
                    }
                });
            }

          /**
           * 娱乐聚合
          */
          public static void moreGame(){
              ZeusPlatform.getInstance().leisureGameSubject();
          }
          /**
           * 是否处于游戏状态
           * @param isPlaying true：游戏内，false:游戏外
           **/
         public static void playingGame(boolean isPlaying){
             ZeusPlatform.getInstance().setPlayingGame(isPlaying);
         }

        public static void share(String dataInfo){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            // dataInfo is placed inside the fixed brackets of the share text, and a null value
            // appears as "null".
            shareIntent.putExtra(Intent.EXTRA_TEXT, "【我正在玩连连看水果派对，超经典连连看，一起来玩吧！"+ dataInfo +"】");
            // The chooser lets the user pick the receiving app and is started from the activity
            // returned by getApp.
            Intent chooser = Intent.createChooser(shareIntent, "分享到：");
            AppActivity.getApp().startActivity(chooser);
        }
        /**
         * Holds the latest message. The Runnable reads this field when it runs on the UI thread,
         * not when it is posted.
         */
        private static String toastMsg = "";
        public static void showToast(String msg){
            Log.d("TOAST:","showToast");
            toastMsg = msg;
            AppActivity.getApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(toastMsg);
                }
            });
        }
    /*
    获取标准时间（时间戳）
    */
    public static String standardTime(){
        long timeStamp = ZeusPlatform.getInstance().getStandardTime();
        // Integer division by 1000 drops the last three digits, so 1234567 becomes "1234".
        return timeStamp / 1000 + "";
    }


    private static void startJscallBack(int cash,String orderId) {
        // Quoting makes the order id a JavaScript string literal, while cash stays a bare number.
        // Cash 30 and id A1 give dordevo_callBack.startCashOut(30,"A1").
        String _orderId ="\"" + orderId + "\"";
        final String callBackRoute = "dordevo_callBack.startCashOut(" + cash + "," + _orderId + ")";
        AppActivity.getApp().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
            }
        });
    }

    private static void errorJscallBack(int cash,String orderId) {
        String _orderId ="\"" + orderId + "\"";
        // Built the same way as the start callback, but it calls cashOutError.
        final String callBackRoute = "dordevo_callBack.cashOutError(" + cash + "," + _orderId + ")";
        AppActivity.getApp().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
            }
        });

    }

    private static void successJscallBack(int cash,String orderId){
        String _orderId ="\"" + orderId + "\"";
        // Built the same way as the start callback, but it calls cashOutSuccess.
        final String callBackRoute = "dordevo_callBack.cashOutSuccess(" + cash + "," + _orderId + ")";
        AppActivity.getApp().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
            }
        });
    }
}
