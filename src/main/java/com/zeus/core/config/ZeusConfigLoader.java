/*
 * Loads an app's platform settings at startup and serves them through static getters, so init must
 * run before the getters give configured values. init records the package name and resolves the
 * channel tag from the saved preference, then HumeSDK, then an asset file, saving what it finds.
 * It then reads the encoded developer properties into appConfig, optionally reads the ad config,
 * and sets test and debug flags from the host. Last, it captures manifest meta-data, loads plugins
 * and reads the entry map. Many getters memoize into static fields and return fixed defaults when
 * no developer config was found.
 */
package com.zeus.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.hume.readapk.HumeSDK;
import com.zeus.core.ZeusSDK;
import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.storage.SharedPrefs;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 负责平台配置信息的加载
 */
public class ZeusConfigLoader {

    private static final String TAG = "com.zeus.core.b.d.b";

    /**
     * Set by init and used as the app key and game name whenever no developer config exists.
     */
    private static String packageName;

    private static String appKey = "";

    private static String gameName = "";

    private static String host = "";                                          // 服务主机

    private static String serverCallbackUrl = "";                             // server回调地址

    private static String publishChannel = "";                                // 发布渠道

    private static String publishChannelTag = "";                             // 发布渠道标签

    private static String payPlatform = "";                                   // 支付平台

    /**
     * Zero means not read yet; getChannel memoizes the configured value here.
     */
    private static int channel;

    private static boolean debugMode;

    private static boolean testEnv;                                           // true 为测试服务器, false 为外网

    /**
     * init resets this to true and clears it only when the developer properties yield at least one
     * entry, which switches many getters from defaults to config values.
     */
    private static boolean noDevConfig = true;                                // 是否未接入开发者配置

    private static Bundle metaData;                                           // Android Manifest Meta Data

    private static ParamMap appConfig;                                        // ares_developer_config

    /**
     * Keyed by each entry's adChannel value; stays null unless ZEUS_SDK_ADD_AD is exactly "true".
     */
    private static Map<String, Map<String, String>> adConfig;                 // ares_ad_config

    /**
     * Null until init; afterwards a possibly empty map, so getEntry returns null only for absent
     * keys.
     */
    private static Map<String, String> entryMap;                              // zeus_entry

    /**
     * 加载配置文件
     */
    public static void init(Context context) {
        LogUtils.i(TAG, "[init zeus platform params] " + ZeusSDK.getInstance().getZeusSdkVersionName());
        // 设置包名
        packageName = context.getPackageName();
        // 默认未接入开发者配置
        noDevConfig = true;
        // 获取渠道标签
        if (TextUtils.isEmpty(publishChannelTag)) {
            // A tag already in memory skips this step; otherwise a tag saved by an earlier launch
            // wins over HumeSDK and the asset.
            publishChannelTag = SharedPrefs.getPref(context, "core_channel_tag_cache");
            LogUtils.i(TAG, "[cache channel tag] " + publishChannelTag);
        }
        // 获取渠道
        if (TextUtils.isEmpty(publishChannelTag)) {
            // 获取穿山甲渠道信息
            try {
                // HumeSDK may be absent at runtime, so NoClassDefFoundError is caught separately
                // and the tag simply stays empty for the asset fallback.
                publishChannelTag = HumeSDK.getChannel(context);
                LogUtils.i(TAG, "[csj channel tag] " + publishChannelTag);
            } catch (NoClassDefFoundError ex) {
                LogUtils.w(TAG, "[get csj channel tag] Couldn't find hume sdk:" + ex.getMessage());
            } catch (Exception ex) {
                LogUtils.w(TAG, "[get csj channel tag exception] " + ex.getMessage());
            } catch (Throwable ex) {
                LogUtils.w(TAG, "[get csj channel tag error] " + ex.getMessage());
            }
            // 默认渠道信息
            if (TextUtils.isEmpty(publishChannelTag)) {
                // readAssetText returns null for a missing asset, which TextUtils.isEmpty treats
                // the same as an empty tag.
                publishChannelTag = ZeusConfigLoader.readAssetText(context, "zeus_channel_tag");
                LogUtils.i(TAG, "[default channel tag] " + publishChannelTag);
            }
            // 缓存渠道信息
            if (!TextUtils.isEmpty(publishChannelTag)) {
                // Only a non-empty tag is saved, so the next launch takes it from the preference
                // and skips HumeSDK and the asset.
                SharedPrefs.putPref(context, "core_channel_tag_cache", publishChannelTag.trim());
            }
        }

        // A missing or unreadable asset yields an empty map, which leaves noDevConfig true and
        // makes the getters return their defaults.
        Map<String, String> params = loadProperties(context, "ares_developer_config.properties");
        if (params != null && !params.isEmpty()) {
            noDevConfig = false;
        }

        // The comparison is case-sensitive, so "TRUE" leaves adConfig unloaded.
        if (params != null && !params.isEmpty() && "true".equals(params.get("ZEUS_SDK_ADD_AD"))) {
            // 加载广告平台配置
            adConfig = loadAdConfig(context, "ares_ad_config.properties");
        }

        // appConfig is built even from an empty map, so getters find a non-null object with no
        // keys.
        appConfig = new ParamMap(params);

        // 测试环境检测
        initDebugFlags();

        // 加载AndroidManifest Meta Data值
        metaData = getMetaData(context);
        // 模块初始化
        PluginRegistry.getInstance().loadPlugins(context);
        // 加载自定义属性入口
        entryMap = loadProperties(context, "zeus_entry");
    }

    /**
     * 读取 Meta Data 值的字符串形式, 不存在返回 null
     */
    public static String getMetaDataString(Context context, String metaKey) {

        // Reads PackageManager afresh on each call instead of using the stored metaData field;
        // getMetaData never returns null.
        Bundle metaDataBundle = getMetaData(context);

        if (metaDataBundle != null && metaDataBundle.containsKey(metaKey)) {
            // Concatenation turns any value type into text, e.g. an integer 5 gives "5", and a
            // present key with a null value gives "null".
            return metaDataBundle.get(metaKey) + "";
        }

        return null;
    }

    /**
     * 加载平台配置信息
     */
    public static Map<String, String> loadProperties(Context context, String fileName) {
        // init
        Map<String, String> result = new HashMap<String, String>();
        InputStream is = null;
        ByteArrayOutputStream bao = null;
        try {
            Properties properties = new Properties();
            // These three asset names hold encoded text; any other name is parsed directly as
            // UTF-8 properties.
            if ("ares_developer_config.properties".equals(fileName) || "ares_ad_config.properties".equals(fileName)
                    || "zeus_entry".equals(fileName)) { // 需要解密
                is = context.getAssets().open(fileName);
                bao = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                // Reads the whole asset into memory in 1024-byte chunks before decoding.
                while ((-1 != (len = is.read(buf)))) {
                    bao.write(buf, 0, len);
                }
                bao.flush();
                // 解密
                String body = new String(bao.toByteArray(), "UTF-8");
                if (!TextUtils.isEmpty(body)) {
                    // The text goes through SecureStringUtils.encryptLevel1, then Base64 decoding,
                    // and the resulting bytes are parsed as UTF-8 properties.
                    byte[] tmp = Base64Utils.decode(SecureStringUtils.encryptLevel1(body));
                    properties.load(new InputStreamReader(new ByteArrayInputStream(tmp), "UTF-8"));
                } else {
                    LogUtils.e(TAG, "[read file error] " + fileName);
                }
            } else { // 不需要解密
                properties.load(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            }
            Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
            // Keys and values are trimmed, and if two keys trim to the same text, the one met
            // first in the table's iteration order is kept.
            for (Map.Entry<Object, Object> entry : entrySet) {
                // get key/value
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // set hashmap
                if (!result.containsKey(key)) {
                    result.put(key, value);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a missing asset, is only logged; the method returns what was
            // collected so far, never null.
            LogUtils.w(TAG, "[file not found] " + fileName);
        } finally {
            IoUtils.close(bao);
            IoUtils.close(is);
        }
        // return
        return result;
    }

    /**
     * 加载广告配置
     */
    public static Map<String, Map<String, String>> loadAdConfig(Context context, String fileName) {
        // init
        if (context == null
                || TextUtils.isEmpty(fileName)
                || !"ares_ad_config.properties".equals(fileName)) {
            // Only this one asset name is accepted; anything else, or a null context, returns
            // null.
            return null;
        }
        // Null signals an empty file, empty decoded text, an unparsable array or any exception; an
        // empty map means the array had no usable entries.
        Map<String, Map<String, String>> result = null;
        InputStream is = null;
        ByteArrayOutputStream bao = null;
        try {
            is = context.getAssets().open(fileName);
            bao = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((-1 != (len = is.read(buf)))) {
                bao.write(buf, 0, len);
            }
            bao.flush();
            // 解析
            String args = new String(bao.toByteArray(), "UTF-8");
            if (TextUtils.isEmpty(args)) {
                LogUtils.e(TAG, "[read file error] " + fileName);
                return result;
            }
            // Decoded the same way as loadProperties, but the result is read as a JSON array of
            // objects.
            args = new String(Base64Utils.decode(SecureStringUtils.encryptLevel1(args)), "UTF-8");
            if (TextUtils.isEmpty(args)) {
                return result;
            }
            JSONArray arr = JSON.parseArray(args);
            if (arr == null) {
                return result;
            }
            result = new HashMap<String, Map<String, String>>();
            for (int i = 0; i < arr.size(); i++) {
                // Each element must be an object whose values are all strings; a non-string value
                // throws ClassCastException, and the catch below discards the whole config.
                JSONObject obj = arr.getJSONObject(i);
                // 解析节点
                Map<String, String> itemMap = new HashMap<String, String>();
                String channelValue = null;
                for (Iterator<Map.Entry<String, Object>> it = obj.entrySet().iterator();
                     it.hasNext(); ) {
                    Map.Entry<String, Object> item = it.next();
                    if ("adChannel".equals(item.getKey())) {
                        channelValue = (String) item.getValue();
                    }
                    // The adChannel pair is also stored in the item map, so callers see it
                    // alongside the other fields.
                    itemMap.put(item.getKey(), (String) item.getValue());
                }
                // Objects without adChannel are dropped, and a repeated adChannel value replaces
                // the earlier entry, e.g. two objects with "x" leave only the second.
                if (!TextUtils.isEmpty(channelValue)) {
                    result.put(channelValue, itemMap);
                }
            }
        } catch (Exception ex) {
            LogUtils.w(TAG, "[file not found] " + fileName);
            result = null;
        } finally {
            IoUtils.close(bao);
            IoUtils.close(is);
        }

        return result;
    }

    /**
     * Joins lines with no separator, so a file "ab" newline "c" gives "abc"; returns null on any
     * failure and reads in the platform's default charset.
     */
    public static String readAssetText(Context context, String fileName) {
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            is = new InputStreamReader(context.getAssets().open(fileName));
            reader = new BufferedReader(is);
            StringBuilder result = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception ex) {
            LogUtils.w(TAG, "[file not found] " + fileName);
            return null;
        } finally {
            IoUtils.close(reader);
            IoUtils.close(is);
        }
    }

    public static boolean isNoDevConfig() {
        return noDevConfig;
    }

    /**
     * 返回 App ID; 没有配置返回: 0;
     */
    public static int getAppId() {
        // Returns 0 when appConfig is unset or lacks ZEUS_APPID.
        if (appConfig != null && appConfig.hasKey("ZEUS_APPID")) {
            return appConfig.getInt("ZEUS_APPID");
        }
        return 0;
    }

    /**
     * 返回游戏开发者的 Key
     */
    public static String getAppKey() {
        // 未接配置表, 默认
        if (isNoDevConfig()) {
            // Without developer config the package name overwrites the field on every call;
            // otherwise the first non-empty config value is memoized, and an empty one is looked
            // up again each call.
            appKey = packageName;
        }
        if (TextUtils.isEmpty(appKey)
                && appConfig != null && appConfig.hasKey("ZEUS_APPKEY")) {
            appKey = appConfig.getString("ZEUS_APPKEY");
        }
        return appKey;
    }

    /**
     * 返回App 名称
     */
    public static String getGameName() {
        // 未接配置表, 默认为包名
        if (isNoDevConfig()) {
            // Follows the same rule as getAppKey: the package name without developer config, else
            // the memoized ZEUS_GAME_NAME.
            gameName = packageName;
        }
        if (TextUtils.isEmpty(gameName)
                && appConfig != null && appConfig.hasKey("ZEUS_GAME_NAME")) {
            gameName = appConfig.getString("ZEUS_GAME_NAME");
        }
        return gameName;
    }

    /**
     * 游戏横竖屏方向
     */
    public static String getGameOrientation() {
        String orientation = null;
        if (appConfig != null && appConfig.hasKey("GAME_ORIENTATION")) {
            orientation = appConfig.getString("GAME_ORIENTATION");
        }
        return orientation;
    }

    /**
     * 返回应用渠道值
     */
    public static int getChannel() {
        // 未接配置表, 默认
        if (isNoDevConfig()) {
            // Returns 0 without developer config; a configured 0 is looked up again on every call
            // because 0 is also the "not read" marker.
            return 0;
        }
        if (channel == 0 && appConfig != null
                && appConfig.hasKey("ZEUS_CHANNEL")) {
            channel = appConfig.getInt("ZEUS_CHANNEL");
        }
        return channel;
    }

    /**
     * 用户协议URL
     */
    public static String getUserProtocolUrl() {
        String protocolUrl = "http://www.vendor.example/service/vendor/contract.html";
        if (appConfig != null && appConfig.hasKey("ZEUS_USER_PROTOCOL_URL")) {
            protocolUrl = appConfig.getString("ZEUS_USER_PROTOCOL_URL");
        }
        return protocolUrl;
    }

    /**
     * 服务主机地址(域名)
     */
    public static String getHost() {
        // 未接配置表, 默认测试服务器
        if (isNoDevConfig()) {
            // The fixed host here starts with "test", which is why initDebugFlags turns on test
            // and debug mode when no developer config exists.
            host = "test.vendor.example";
        }
        if (TextUtils.isEmpty(host)
                && appConfig != null && appConfig.hasKey("ZEUS_HOST")) {
            host = appConfig.getString("ZEUS_HOST");
        }
        return host;
    }

    /**
     * 游戏发行商
     */
    public static String getGamePublisher() {
        String publisher = null;
        if (appConfig != null && appConfig.hasKey("ZEUS_GAME_PUBLISHER")) {
            publisher = appConfig.getString("ZEUS_GAME_PUBLISHER");
        }
        return publisher;
    }

    /**
     * 返回联运渠道发布渠道值
     */
    public static String getPublishChannel() {
        // 未接配置表, 默认
        if (isNoDevConfig()) {
            // If the key is present but empty, "unknown" is used; if the key is absent, the field
            // stays empty and the config is checked again on each call.
            publishChannel = "base_package";
        }
        if (TextUtils.isEmpty(publishChannel)
                && appConfig != null
                && appConfig.hasKey("ZEUS_GAME_PUBLISH_CHANNEL")) {
            String tmp = appConfig.getString("ZEUS_GAME_PUBLISH_CHANNEL");
            publishChannel = TextUtils.isEmpty(tmp) ? "unknown" : tmp.trim();
        }
        return publishChannel;
    }

    /**
     * 返回发布渠道标签
     */
    public static String getPublishChannelTag() {
        // 未接配置表, 默认
        if (isNoDevConfig()) {
            // init may already have filled the tag from the saved preference, HumeSDK or the
            // asset, in which case ZEUS_GAME_PUBLISH_CHANNEL_TAG is never read; without developer
            // config "base_package" replaces even a resolved tag.
            publishChannelTag = "base_package";
        }
        if (TextUtils.isEmpty(publishChannelTag)
                && appConfig != null
                && appConfig.hasKey("ZEUS_GAME_PUBLISH_CHANNEL_TAG")) {
            String tmp = appConfig.getString("ZEUS_GAME_PUBLISH_CHANNEL_TAG");
            publishChannelTag = TextUtils.isEmpty(tmp) ? "unknown" : tmp.trim();
        }
        return publishChannelTag;
    }

    /**
     * 返回支付平台
     */
    public static String getPayPlatform() {
        // 未接配置表, 默认
        if (isNoDevConfig()) {
            // Uses the same default and "unknown" rules as getPublishChannel.
            payPlatform = "base_package";
        }
        if (TextUtils.isEmpty(payPlatform)
                && appConfig != null && appConfig.hasKey("ZEUS_PAY_PLATFORM")) {
            String tmp = appConfig.getString("ZEUS_PAY_PLATFORM");
            payPlatform = TextUtils.isEmpty(tmp) ? "unknown" : tmp.trim();
        }
        return payPlatform;
    }

    /**
     * 自定义参数属性
     */
    public static String getDevCustomParam() {
        String param = null;
        if (appConfig != null && appConfig.hasKey("ZEUS_DEV_CUSTOM_PARAM")) {
            param = appConfig.getString("ZEUS_DEV_CUSTOM_PARAM");
        }
        return param;
    }

    /**
     * 隐私政策URL地址
     */
    public static String getPrivacyPolicyUrl() {
        String protocolUrl = "http://www.vendor.example/service/vendor/privacy.html";
        if (appConfig != null && appConfig.hasKey("ZEUS_PRIVACY_POLICY_URL")) {
            protocolUrl = appConfig.getString("ZEUS_PRIVACY_POLICY_URL");
        }
        return protocolUrl;
    }

    /**
     * 儿童隐私政策URL地址
     */
    public static String getChildPrivacyUrl() {
        String protocolUrl = "http://www.vendor.example/service/vendor/privacy_children.html";
        if (appConfig != null && appConfig.hasKey("ZEUS_CHILD_PRIVACY_POLICY_URL")) {
            protocolUrl = appConfig.getString("ZEUS_CHILD_PRIVACY_POLICY_URL");
        }
        return protocolUrl;
    }

    /**
     * 儿童用户协议URL地址
     */
    public static String getChildProtocolUrl() {
        String protocolUrl = "http://www.vendor.example/service/vendor/contract_children.html";
        if (appConfig != null && appConfig.hasKey("ZEUS_CHILD_USER_PROTOCOL_URL")) {
            protocolUrl = appConfig.getString("ZEUS_CHILD_USER_PROTOCOL_URL");
        }
        return protocolUrl;
    }

    /**
     * 公司名称
     */
    public static String getCompanyName() {
        String companyName = "Example Co.";
        if (appConfig != null && appConfig.hasKey("ZEUS_COMPANY_NAME")) {
            companyName = appConfig.getString("ZEUS_COMPANY_NAME");
        }
        return companyName;
    }

    /**
     * 返回application config
     */
    public static ParamMap getAppConfig() {
        return appConfig;
    }

    /**
     * 返回 server callback url
     */
    public static String getServerCallbackUrl() {
        // Built once from getHost, getPayPlatform and getChannel and then memoized, so a call
        // before init keeps the no-config values: the test host, "base_package" and 0.
        if (TextUtils.isEmpty(serverCallbackUrl)) {
            serverCallbackUrl = "http://" + getHost()
                    + "/yunsdk/paycallback/" + getPayPlatform()
                    + "/" + getChannel();
        }
        LogUtils.d(TAG, "[server callback url] " + serverCallbackUrl);
        return serverCallbackUrl;
    }

    /**
     * 返回 AndroidManifest Meta Data
     */
    public static Bundle getMetaDataBundle() {
        return metaData;
    }

    /**
     * This and the other ad, self-ad, login and push flags are true only for exactly "true"; the
     * server-order and extra-auth flags ignore case.
     */
    public static boolean isAdEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_ADD_AD") ?
                "true".equals(appConfig.getString("ZEUS_SDK_ADD_AD")) : false;
    }

    public static boolean isSelfAdEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_ADD_SELF_AD") ?
                "true".equals(appConfig.getString("ZEUS_SDK_ADD_SELF_AD")) : false;
    }

    public static boolean isAccountLoginEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_ACCOUNT_LOGIN") ?
                "true".equals(appConfig.getString("ZEUS_SDK_ACCOUNT_LOGIN")) : false;
    }

    public static boolean isServerOrderEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_SERVER_ORDER") ?
                "true".equalsIgnoreCase(appConfig.getString("ZEUS_SDK_SERVER_ORDER")) : false;
    }

    public static boolean isPushEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_ADD_PUSH") ?
                "true".equals(appConfig.getString("ZEUS_SDK_ADD_PUSH")) : false;
    }

    public static boolean isOfflineGame(Context context) {
        String isOfflineValue = getMetaDataString(context, "is_offline_game");
        // Treated as offline unless the meta-data value is "false" in any case, so a missing key
        // counts as offline.
        return TextUtils.isEmpty(isOfflineValue) || !"false".equalsIgnoreCase(isOfflineValue);
    }

    /**
     * 返回是否 debug 模式
     */
    public static boolean isDebugMode() {
        // Set only by initDebugFlags during init; false before that.
        return debugMode;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    /**
     * 额外授权开关
     */
    public static boolean isExtraAuthEnabled() {
        return appConfig != null && appConfig.hasKey("ZEUS_SDK_EXTRA_AUTH") ?
                "true".equalsIgnoreCase(appConfig.getString("ZEUS_SDK_EXTRA_AUTH")) : false;
    }

    /**
     * 返回模块配置的属性
     */
    public static String getEntry(String key) {
        // Returns null for an empty key, before init, or when the key is absent.
        if (!TextUtils.isEmpty(key) && entryMap != null) {
            return entryMap.get(key);
        }
        return null;
    }

    public static Map<String, Map<String, String>> getAdConfig() {
        return adConfig;
    }

    /**
     * Returns an empty Bundle instead of null for a null context, an unknown package or an app
     * without meta-data.
     */
    private static Bundle getMetaData(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appinfo != null && appinfo.metaData != null) {
                        return appinfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "NameNotFoundException:", e);
            }
        }

        return new Bundle();
    }

    private static void initDebugFlags() {

        // 主机以 test 开头视为测试环境
        String currentHost = getHost();
        // A host such as "test.api" turns on both flags; any other host clears testEnv and takes
        // debugMode from ZEUS_DEBUG, ignoring case.
        if (currentHost != null && currentHost.startsWith("test")) {
            debugMode = true;
            testEnv = true;
        } else {
            testEnv = false;
            debugMode = appConfig != null && appConfig.hasKey("ZEUS_DEBUG") ?
                    "true".equalsIgnoreCase(appConfig.getString("ZEUS_DEBUG")) : false;
        }
        LogUtils.d(TAG, "[isTestEnv] " + testEnv);
        LogUtils.d(TAG, "[isDebugMode] " + debugMode);
    }

}
