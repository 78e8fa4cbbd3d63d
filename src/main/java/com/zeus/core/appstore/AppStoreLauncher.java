/*
 * Opens an app-store details page for a package, using the app's own context from ZeusSDK.
 * launchAppStore first tries the store that storePackages maps to the channel. Failing that, it
 * looks for an installed store and swaps the package-name suffix to that store's entry in
 * storeSuffixes. Failing that too, it searches by app name. The Samsung and dushulang channels
 * then get their own intent forms. isPackageInstalled gates each store choice, and any exception
 * is caught and retried once as a plain market search.
 */
package com.zeus.core.appstore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppStoreLauncher {
    private static final String TAG = "com.zeus.core.b.i.a";
    /**
     * Channel name to store app package; many channels share one store. It also serves as the
     * candidate list when launchAppStore looks for any installed store, and being a HashMap its
     * iteration order is unspecified, not insertion order.
     */
    private static Map<String, String> storePackages = new HashMap<>();
    /**
     * Channel name to package-name suffix. The values double as the set of recognised suffixes in
     * launchAppStore's rename step, so adding a value here changes which package names get
     * rewritten.
     */
    private static Map<String, String> storeSuffixes;

    static {
        storePackages.put("oppo", "com.oppo.market");
        storePackages.put("opposerving", "com.oppo.market");
        storePackages.put("oppofree", "com.oppo.market");
        storePackages.put("oppoapp", "com.oppo.market");
        storePackages.put("huawei", "com.huawei.appmarket");
        storePackages.put("huaweiapp", "com.huawei.appmarket");
        storePackages.put("vivo", "com.bbk.appstore");
        storePackages.put("vivoserving", "com.bbk.appstore");
        storePackages.put("vivoapp", "com.bbk.appstore");
        storePackages.put("vivoonline", "com.bbk.appstore");
        storePackages.put("vivofree", "com.bbk.appstore");
        storePackages.put("xiaomi", "com.xiaomi.market");
        storePackages.put("mifree", "com.xiaomi.market");
        storePackages.put("miofficial", "com.xiaomi.market");
        storePackages.put("jinli", "com.gionee.aora.market");
        storePackages.put("jinlionline", "com.gionee.aora.market");
        storePackages.put("meizu", "com.meizu.mstore");
        storePackages.put("meizusingle", "com.meizu.mstore");
        storePackages.put("uc", "cn.ninegame.gamemanager");
        storePackages.put("ucsingle", "cn.ninegame.gamemanager");
        storePackages.put("ysdk", "com.tencent.android.qqdownloader");
        storePackages.put("lenovosingle", "com.lenovo.leos.appstore");
        storePackages.put("baidu", "com.baidu.appsearch");
        storePackages.put("baidusingle", "com.baidu.appsearch");
        storePackages.put("qihoo", "com.qihoo.appstore");
        storePackages.put("qihoosingle", "com.qihoo.appstore");
        storePackages.put("samsung", "com.sec.android.app.samsungapps");
        storePackages.put("samsungonline", "com.sec.android.app.samsungapps");
        storePackages.put("nubia", "cn.nubia.neostore");
        storePackages.put("nubiasingle", "cn.nubia.neostore");
        storePackages.put("meitu", "com.android.meitu.appstore");
        storePackages.put("letv", "com.letv.games");
        storePackages.put("dushulang", "cn.dream.android.appstore");
        storePackages.put("bubugao", "com.eebbk.bbkmiddlemarket");
        storePackages.put("taptap", "com.taptap");
        storePackages.put("chuizi", "com.smartisan.appstore");
    }

    static {
        storeSuffixes = new HashMap<>();
        storeSuffixes.put("oppo", ".nearme.gamecenter");
        storeSuffixes.put("oppoapp", ".nearme.gamecenter");
        storeSuffixes.put("opposerving", ".astore.nearme.gamecenter");
        storeSuffixes.put("huawei", ".huawei");
        storeSuffixes.put("huaweiapp", ".app.huawei");
        storeSuffixes.put("vivo", ".vivo");
        storeSuffixes.put("vivoonline", ".vivo");
        storeSuffixes.put("vivoapp", ".app.vivo");
        storeSuffixes.put("vivoserving", ".vivoad.vivo");
        storeSuffixes.put("xiaomi", ".mi");
        storeSuffixes.put("miofficial", ".mi");
        storeSuffixes.put("jinli", ".jinli");
        storeSuffixes.put("jinlionline", ".am");
        storeSuffixes.put("uc", ".aligames");
        storeSuffixes.put("ucsingle", ".uc");
        storeSuffixes.put("baidu", ".baidu");
        storeSuffixes.put("baidusingle", ".baidu");
        storeSuffixes.put("m4399", ".m4399");
        storeSuffixes.put("m4399single", ".m4399");
        storeSuffixes.put("meizu", ".mz");
        storeSuffixes.put("meizusingle", ".mz");
        storeSuffixes.put("samsung", ".samsung");
        storeSuffixes.put("samsungonline", ".samsung");
        storeSuffixes.put("qihoosingle", ".qihoo");
        storeSuffixes.put("qihoo", ".qihoo");
        storeSuffixes.put("lenovosingle", ".lenovo");
        storeSuffixes.put("nubiasingle", ".nubia");
        storeSuffixes.put("nubia", ".nubia");
        storeSuffixes.put("meitu", ".meitu");
        storeSuffixes.put("yybfree", ".yybfree");
        storeSuffixes.put("iqiyi", ".iqiyi");
        storeSuffixes.put("m233", ".meta");
        storeSuffixes.put("alipay", ".alipay");
        storeSuffixes.put("chaos", ".chaos");
        storeSuffixes.put("bubugao", ".chaos");
        storeSuffixes.put("dushulang", ".chaos");
        storeSuffixes.put("taptap", ".chaos");
        storeSuffixes.put("oppofree", ".chaos");
        storeSuffixes.put("vivofree", ".chaos");
        storeSuffixes.put("mifree", ".chaos");
        storeSuffixes.put("chuizi", ".chaos");
        storeSuffixes.put("bilibili", ".bilibili");
        storeSuffixes.put("ysdk", ".tencent");

    }

    /**
     * appName feeds only the search fallbacks, packageName is the app to show, channel picks the
     * store, and isLaunchComment only changes the vivo th_name parameter. Nothing is launched when
     * either name is empty or the SDK context is null.
     */
    public static void launchAppStore(String appName, String packageName, String channel, boolean isLaunchComment) {
        LogUtils.d(TAG, "[start launch app store] channel=" + channel + ", packageName=" + packageName);
        Uri uri = null;
        Context context = ZeusSDK.getInstance().getContext();
        try {
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            String appStorePackageName = null;
            // When isNeedPackage is true the channel mapping is skipped and the store is found by
            // probing instead.
            if (!ZeusSDK.getInstance().isNeedPackage()) {
                appStorePackageName = storePackages.get(channel);
                if (!TextUtils.isEmpty(appStorePackageName)) {
                    if (isPackageInstalled(context, appStorePackageName)) {
                        if ("com.xiaomi.gamecenter".equals(appStorePackageName)) {
                            uri = Uri.parse("migamecenter://details?pkgname=" + packageName);
                        } else if (channel.contains("vivo")) {
                            if (isLaunchComment) {
                                uri = Uri.parse("market://details?id=" + packageName + "&th_name=need_comment");
                            } else {
                                uri = Uri.parse("market://details?id=" + packageName + "&th_name=self_update");
                            }
                        } else if (channel.contains("bubugao")) {
                            uri = Uri.parse("market://details?id=" + packageName + "&caller=" + context.getPackageName());
                        } else {
                            uri = Uri.parse("market://details?id=" + packageName);
                        }
                        // Pins the intent to the mapped store so no other market app handles it.
                        intent.setPackage(appStorePackageName);
                    } else {
                        // uri stays null here, which sends control into the store probing below.
                        LogUtils.w(TAG, "[app store is not installed] " + appStorePackageName);
                    }
                }
            }
            // Reached when isNeedPackage is true, the channel has no mapped store, or that store
            // is not installed.
            if (uri == null) {
                String preShortName = null;
                // These four stores are probed in this fixed order, and the first one installed
                // wins.
                if (isPackageInstalled(context, storePackages.get("oppo"))) {
                    preShortName = "oppo";
                    appStorePackageName = storePackages.get("oppo");
                } else if (isPackageInstalled(context, storePackages.get("vivo"))) {
                    preShortName = "vivo";
                    appStorePackageName = storePackages.get("vivo");
                } else if (isPackageInstalled(context, storePackages.get("huawei"))) {
                    preShortName = "huawei";
                    appStorePackageName = storePackages.get("huawei");
                } else if (isPackageInstalled(context, storePackages.get("xiaomi"))) {
                    preShortName = "xiaomi";
                    appStorePackageName = storePackages.get("xiaomi");
                } else {
                    // The remaining stores are checked in HashMap order. The loop stops at the
                    // first installed store whose key, collapsed to a base name, has a suffix; for
                    // example an installed com.taptap matches taptap with .chaos, while an
                    // installed letv store has no suffix and the loop goes on.
                    Iterator<Map.Entry<String, String>> it = storePackages.entrySet().iterator();
                    appStorePackageName = null;
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        preShortName = entry.getKey();
                        appStorePackageName = entry.getValue();
                        if (isPackageInstalled(context, appStorePackageName)) {
                            if (preShortName.contains("oppo")) {
                                preShortName = "oppo";
                            } else if (preShortName.contains("vivo")) {
                                preShortName = "vivo";
                            } else if (preShortName.contains("huawei")) {
                                preShortName = "huawei";
                            } else if (preShortName.contains("xiaomi")) {
                                preShortName = "xiaomi";
                            }
                            if (!TextUtils.isEmpty(storeSuffixes.get(preShortName))) {
                                break;
                            }
                        }
                    }
                }
                // Both a store key and a package are needed before a suffix can be looked up.
                if (!(TextUtils.isEmpty(preShortName) || TextUtils.isEmpty(appStorePackageName))) {
                    String objSuffix = storeSuffixes.get(preShortName);
                    if (!TextUtils.isEmpty(objSuffix)) {
                        intent.setPackage(appStorePackageName);
                        // Swap a known channel suffix of the package name for the one the detected store uses
                        String ztPackageSuffix = packageName.substring(packageName.lastIndexOf("."));
                        String ztName = packageName;
                        // Example: com.demo.game.mi with vivo detected gives suffix .mi, a listed
                        // value, so the id becomes com.demo.game.vivo. com.demo.game keeps its
                        // name because .game is not listed.
                        if (storeSuffixes.containsValue(ztPackageSuffix)) {
                            ztName = packageName.substring(0, packageName.lastIndexOf(".")) + objSuffix;
                        }
                        LogUtils.d(TAG, "[newPackageName] " + ztName);
                        uri = Uri.parse("market://details?id=" + ztName);
                    }
                }
            }
            // No store was chosen, so a name search is used, and the intent may carry no package,
            // leaving any market handler free to answer.
            if (uri == null) {
                uri = Uri.parse("market://search?q=" + appName);
            }
            // Starting an activity from a non-Activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the Samsung store installed, the intent built so far, with its package and uri,
            // is thrown away and replaced by an explicit Main component with a web-style detail
            // URL.
            if ("samsung".equals(channel) || "samsungonline".equals(channel)) {
                if (isPackageInstalled(context, "com.sec.android.app.samsungapps")) {
                    intent = new Intent();
                    uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                } else {
                    intent.setData(uri);
                    LogUtils.w(TAG, "[app store is not installed] com.sec.android.app.samsungapps");
                }
            } else if ("dushulang".equals(channel)) {
                uri = Uri.parse("readboy-market://details?id=" + packageName);
                intent.setPackage("cn.dream.android.appstore");
                intent.setData(uri);
            } else {
                intent.setData(uri);
            }
            LogUtils.d(TAG, "[app store package name] " + intent.getPackage());
            LogUtils.d(TAG, "[getComponent] " + intent.getComponent());
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including the ActivityNotFoundException thrown when no app handles the
            // intent, falls back to an unpinned market search by app name.
            LogUtils.e(TAG, "[launch app store details exception] " + e.getMessage());
            try {
                Intent ExceptionIntent = new Intent("android.intent.action.VIEW");
                ExceptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ExceptionIntent.setData(Uri.parse("market://search?q=" + appName));
                if (context != null) {
                    context.startActivity(ExceptionIntent);
                }
            } catch (Exception e2) {
                LogUtils.e(TAG, "[launch app store search exception] " + e.getMessage());
            }
        }
    }

    /**
     * True only when getPackageInfo returns info; a null context, empty name, null PackageManager
     * or NameNotFoundException all give false.
     */
    private static boolean isPackageInstalled(Context context, String targetPackage) {
        PackageInfo pi = null;
        if (!(context == null || TextUtils.isEmpty(targetPackage))) {
            try {
                PackageManager packMgmr = context.getPackageManager();
                if (packMgmr != null) {
                    pi = packMgmr.getPackageInfo(targetPackage, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                pi = null;
            }
        }
        return pi != null;
    }
}
