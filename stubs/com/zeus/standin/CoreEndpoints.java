package com.zeus.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Zeus server's core entries (the game's server; not available here): user_login
 * (/yunsdk/client/user/login), real_name_check, cash_out_submit, cash_out_order_query, cash_out_history_query,
 * load_notification_message, check_update (and the APK it points at, download_apk/...), load_user_portrait,
 * report_device_info and upload_info.
 * The app is the one named in the request's Custom-UA header (AresSDK/appKey/...) and must have been added; a user is
 * the one whose token (issued at login) the request carries. Accounts, cash-out orders and reports are kept from the
 * requests; notices, releases and user portraits are what a test seeded. Unknown apps, tokens and orders are refused.
 */
public final class CoreEndpoints implements ZeusServerStandIn.Endpoints {

    /** The level-0 key the platform shares with the SDK's native library stand-in (stubs/ares/ares.c). */
    private static final String LEVEL0_KEY = "AresStandInKey-0";
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF·]{2,20}");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    private static final Set<String> apps = ConcurrentHashMap.newKeySet();
    private static final AtomicLong nextUserId = new AtomicLong(100001);
    /** appKey|AUTO|deviceId or appKey|THIRD|thirdPlat|thirdId -> user. */
    private static final Map<String, User> accounts = new ConcurrentHashMap<>();
    private static final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** appKey -> notices [{id, title, content, importance, showType}]. */
    private static final Map<String, JSONArray> notices = new ConcurrentHashMap<>();
    /** appKey -> the latest release {pkgName, versionCode, versionName, desc, forceUpgrade, apk}. */
    private static final Map<String, JSONObject> releases = new ConcurrentHashMap<>();
    /** deviceId -> what the platform knows of that device's player {payAmount, white, suspect, tags}. */
    private static final Map<String, JSONObject> portraits = new ConcurrentHashMap<>();
    private static final List<JSONObject> deviceReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static final List<JSONObject> uploadedInfo = Collections.synchronizedList(new ArrayList<JSONObject>());

    private static final class User {
        long userId;
        String appKey;
        String deviceId;
        String type;
        String nickName;
        String appSign;
        String token;
        final List<JSONObject> cashOuts = Collections.synchronizedList(new ArrayList<JSONObject>());
    }

    /** An app (its appKey) the platform knows. */
    public static void addApp(String appKey) {
        apps.add(appKey);
    }

    /** A notice the operators published for an app; showType 0 once, 1 daily, 2 every launch. */
    public static void putNotice(String appKey, int id, String title, String content, int importance, int showType) {
        JSONObject notice = new JSONObject();
        notice.put("id", id);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("importance", importance);
        notice.put("showType", showType);
        notices.computeIfAbsent(appKey, k -> new JSONArray()).add(notice);
    }

    /** A new release of an app; the APK's bytes are served at the URL the update answer names. */
    public static void publishVersion(String appKey, String pkgName, int versionCode, String versionName, String desc,
                                      boolean forceUpgrade, String apk) {
        JSONObject release = new JSONObject();
        release.put("pkgName", pkgName);
        release.put("versionCode", versionCode);
        release.put("versionName", versionName);
        release.put("desc", desc);
        release.put("forceUpgrade", forceUpgrade);
        release.put("apk", apk);
        releases.put(appKey, release);
    }

    /** What the platform knows of a device's player: paid amount (fen), white/black list, tags. */
    public static void putUserPortrait(String deviceId, int payAmount, boolean white, boolean suspect, String tags) {
        JSONObject portrait = new JSONObject();
        portrait.put("payAmount", payAmount);
        portrait.put("white", white);
        portrait.put("suspect", suspect);
        portrait.put("tags", tags);
        portraits.put(deviceId, portrait);
    }

    /** The user id a token was issued to, or null. */
    public static Long userIdOfToken(String token) {
        User user = token == null ? null : byToken.get(token);
        return user == null ? null : user.userId;
    }

    /** The cash-out orders a token's user submitted. */
    public static List<JSONObject> cashOuts(String token) {
        User user = token == null ? null : byToken.get(token);
        return user == null ? new ArrayList<JSONObject>() : new ArrayList<>(user.cashOuts);
    }

    /** Device reports received. */
    public static List<JSONObject> deviceReports() {
        return new ArrayList<>(deviceReports);
    }

    /** Native-layer info uploads received. */
    public static List<JSONObject> uploadedInfo() {
        return new ArrayList<>(uploadedInfo);
    }

    @Override
    public String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers)
            throws Exception {
        if (entry.startsWith("download_apk/")) {
            return downloadApk(entry);
        }
        switch (entry) {
            case "user_login":
            case "real_name_check":
            case "cash_out_submit":
            case "cash_out_order_query":
            case "cash_out_history_query":
            case "load_notification_message":
            case "check_update":
            case "load_user_portrait":
            case "report_device_info":
            case "upload_info":
                break;
            default:
                return null;
        }
        String appKey = appKeyOf(headers);
        if (appKey == null || !apps.contains(appKey)) {
            return ZeusServerStandIn.envelope(false, "unknown app", null);
        }
        switch (entry) {
            case "user_login":
                return login(appKey, body);
            case "real_name_check":
                return realNameCheck(JSON.parseObject(body));
            case "load_notification_message": {
                JSONArray list = notices.get(appKey);
                return ZeusServerStandIn.envelope(true, "ok", list == null ? new JSONArray() : list);
            }
            case "check_update":
                return checkUpdate(appKey);
            case "report_device_info":
                return record(deviceReports, JSON.parseObject(body), "deviceId");
            case "upload_info":
                return record(uploadedInfo, JSON.parseObject(body), null);
            default:
                break;
        }
        User user = byToken.get(String.valueOf(headers.get("token")));
        if (user == null || !appKey.equals(user.appKey)) {
            return ZeusServerStandIn.envelope(false, "token invalid", null);
        }
        switch (entry) {
            case "cash_out_submit":
                return cashOut(user, JSON.parseObject(body));
            case "cash_out_order_query":
                return cashOutOrder(user, JSON.parseObject(body).getString("cpBizNo"));
            case "cash_out_history_query": {
                JSONArray list = new JSONArray();
                for (JSONObject order : user.cashOuts) {
                    list.add(summary(order));
                }
                return ZeusServerStandIn.envelope(true, "ok", list);
            }
            default:
                return portrait(user);
        }
    }

    private static String[] login(String appKey, String body) throws Exception {
        JSONObject request;
        try {
            request = JSON.parseObject(decryptLevel0(body));
        } catch (Exception e) {
            return ZeusServerStandIn.envelope(false, "login data error", null);
        }
        String type = request.getString("type");
        String account;
        if ("AUTO".equals(type) && !isEmpty(request.getString("deviceId"))) {
            account = appKey + "|AUTO|" + request.getString("deviceId");
        } else if ("THIRD".equals(type) && !isEmpty(request.getString("thirdPlat"))
                && !(isEmpty(request.getString("thirdId")) && isEmpty(request.getString("extension")))) {
            String thirdId = isEmpty(request.getString("thirdId")) ? request.getString("extension") : request.getString("thirdId");
            account = appKey + "|THIRD|" + request.getString("thirdPlat") + "|" + thirdId;
        } else {
            return ZeusServerStandIn.envelope(false, "login data error", null);
        }
        if (!appKey.equals(request.getString("appKey"))) {
            return ZeusServerStandIn.envelope(false, "app key mismatch", null);
        }
        User user = accounts.computeIfAbsent(account, k -> {
            User created = new User();
            created.userId = nextUserId.getAndIncrement();
            created.appKey = appKey;
            created.type = type;
            return created;
        });
        synchronized (user) {
            user.deviceId = request.getString("deviceId");
            user.appSign = request.getString("appSign") == null ? "" : request.getString("appSign");
            user.nickName = isEmpty(request.getString("nickName")) ? "zeus_" + user.userId : request.getString("nickName");
            if (user.token != null) {
                byToken.remove(user.token);
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            byToken.put(user.token, user);
        }
        JSONObject data = new JSONObject();
        data.put("userId", user.userId);
        data.put("userName", "zeus_" + user.userId);
        data.put("nickName", user.nickName);
        data.put("token", user.token);
        if ("THIRD".equals(user.type)) {
            JSONObject channelAccount = new JSONObject();
            channelAccount.put("channelUserId", user.userId);
            channelAccount.put("channelUserName", user.nickName);
            channelAccount.put("token", user.token);
            data.put("channelAccount", channelAccount);
        }
        return ZeusServerStandIn.envelope(true, "ok", data);
    }

    private static String[] realNameCheck(JSONObject request) {
        String name = request.getString("name");
        String idCard = request.getString("idCard");
        if (isEmpty(name) || isEmpty(idCard)) {
            return ZeusServerStandIn.envelope(false, "name or id card missing", null);
        }
        int age = CHINESE_NAME.matcher(name).matches() ? ageOf(idCard.toUpperCase(Locale.ROOT)) : -1;
        JSONObject data = new JSONObject();
        data.put("isok", age >= 0);
        data.put("age", age);
        return ZeusServerStandIn.envelope(true, age >= 0 ? "ok" : "identity mismatch", data);
    }

    /** Full years of age of a valid 18-character ID (checksum and birth date), else -1. */
    private static int ageOf(String id) {
        if (id.length() != 18 || !id.substring(0, 17).matches("[0-9]{17}")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? -1 : Period.between(birth, today).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String[] cashOut(User user, JSONObject request) throws Exception {
        String orderId = request.getString("cpBizNo");
        int amount = request.getIntValue("amount");
        if (isEmpty(orderId) || amount <= 0 || isEmpty(request.getString("payeeAccount"))
                || isEmpty(request.getString("payeeName")) || !user.appKey.equals(request.getString("appKey"))) {
            return ZeusServerStandIn.envelope(false, "提现参数错误", null);
        }
        if (!md5(orderId + user.appSign.toLowerCase(Locale.ROOT)).equals(request.getString("sign"))) {
            return ZeusServerStandIn.envelope(false, "签名错误", null);
        }
        synchronized (user.cashOuts) {
            for (JSONObject order : user.cashOuts) {
                if (orderId.equals(order.getString("cpBizNo"))) {
                    return ZeusServerStandIn.envelope(false, "订单已存在", null);
                }
            }
            JSONObject order = new JSONObject(request);
            order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            user.cashOuts.add(order);
        }
        return ZeusServerStandIn.envelope(true, "提现申请已提交", null);
    }

    private static String[] cashOutOrder(User user, String orderId) {
        synchronized (user.cashOuts) {
            for (JSONObject order : user.cashOuts) {
                if (order.getString("cpBizNo").equals(orderId)) {
                    return ZeusServerStandIn.envelope(true, "ok", summary(order));
                }
            }
        }
        return ZeusServerStandIn.envelope(false, "order not found", null);
    }

    private static JSONObject summary(JSONObject order) {
        JSONObject item = new JSONObject();
        item.put("cpBizNo", order.getString("cpBizNo"));
        item.put("amount", order.getIntValue("amount"));
        item.put("date", order.getString("date"));
        return item;
    }

    private static String[] checkUpdate(String appKey) throws Exception {
        JSONObject release = releases.get(appKey);
        if (release == null) {
            return ZeusServerStandIn.envelope(false, "no new version", null);
        }
        byte[] apk = release.getString("apk").getBytes(StandardCharsets.UTF_8);
        JSONObject data = new JSONObject();
        data.put("appKey", appKey);
        data.put("pkgName", release.getString("pkgName"));
        data.put("url", "http://127.0.0.1:" + ZeusServerStandIn.PORT + "/download_apk/" + appKey + "/"
                + release.getIntValue("versionCode") + ".apk");
        data.put("desc", release.getString("desc"));
        data.put("forceUpgrade", release.getBooleanValue("forceUpgrade"));
        data.put("versionCode", release.getIntValue("versionCode"));
        data.put("versionName", release.getString("versionName"));
        data.put("sign", "");
        data.put("md5", md5(release.getString("apk")));
        data.put("length", apk.length);
        return ZeusServerStandIn.envelope(true, "ok", data);
    }

    private static String[] downloadApk(String entry) {
        String[] parts = entry.split("/");
        JSONObject release = parts.length == 3 ? releases.get(parts[1]) : null;
        if (release == null || !parts[2].equals(release.getIntValue("versionCode") + ".apk")) {
            return new String[]{"404", "no such file"};
        }
        return new String[]{"200", release.getString("apk")};
    }

    private static String[] portrait(User user) {
        JSONObject known = user.deviceId == null ? null : portraits.get(user.deviceId);
        int payAmount = known == null ? 0 : known.getIntValue("payAmount");
        JSONObject data = new JSONObject();
        data.put("hasPaid", payAmount > 0);
        data.put("payAmount", payAmount);
        data.put("suspect", known != null && known.getBooleanValue("suspect"));
        data.put("white", known != null && known.getBooleanValue("white"));
        data.put("tags", known == null ? "" : known.getString("tags"));
        return ZeusServerStandIn.envelope(true, "ok", data);
    }

    private static String[] record(List<JSONObject> list, JSONObject report, String requiredKey) {
        if (report == null || (requiredKey != null && isEmpty(report.getString(requiredKey)))) {
            return ZeusServerStandIn.envelope(false, "data error", null);
        }
        list.add(report);
        return ZeusServerStandIn.envelope(true, "ok", null);
    }

    /** The appKey of the SDK's Custom-UA header: AresSDK/appKey/package/... */
    private static String appKeyOf(Map<String, String> headers) {
        String ua = headers.get("custom-ua");
        String[] parts = ua == null ? new String[0] : ua.split("/");
        return parts.length > 1 && "AresSDK".equals(parts[0]) ? parts[1] : null;
    }

    /** Decodes as the SDK's SecureStringUtils level 0 encodes (hex of AES with the level-0 key). */
    private static String decryptLevel0(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LEVEL0_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
