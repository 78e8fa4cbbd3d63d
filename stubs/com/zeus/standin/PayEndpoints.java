package com.zeus.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Zeus server's pay and account entries (the game's server; not available here):
 * pay_order_create, pay_order_upload, use_cd_key, load_gift_bag_list, confirm_gift_bag, account_login,
 * account_register. It answers from what a test seeded (apps, cd-keys, gift bags, accounts) and from each request;
 * an unknown app, key, order or account is refused. The app is the one named in the request's Custom-UA header
 * (AresSDK/appKey/...); a server order and a gift-bag list need a login token CoreEndpoints issued, and a server
 * order's sign is checked the way the SDK's SignUtils computes it.
 */
public final class PayEndpoints implements ZeusServerStandIn.Endpoints {

    private static final Set<String> apps = ConcurrentHashMap.newKeySet();
    /** cd-key -> product id; a key is used up by its first use. */
    private static final Map<String, String> cdKeys = new ConcurrentHashMap<>();
    /** roleId|serverId -> gifts waiting for the role [{giftId, count}]. */
    private static final Map<String, JSONArray> giftBags = new ConcurrentHashMap<>();
    /** magicNum -> roleId|serverId of a handed-out list, until confirmed. */
    private static final Map<String, String> handedOut = new ConcurrentHashMap<>();
    /** accountId -> {password, isRealName}. */
    private static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** orderID -> the server order's request. */
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** An app (its appKey) the platform knows. */
    public static void addApp(String appKey) {
        apps.add(appKey);
    }

    public static void putCdKey(String cdKey, String productId) {
        cdKeys.put(cdKey, productId);
    }

    /** Gifts for a role: a JSON array [{giftId, count}]. */
    public static void putGiftBags(String roleId, String serverId, String giftsJson) {
        giftBags.put(roleId + "|" + serverId, JSON.parseArray(giftsJson));
    }

    public static void putAccount(String accountId, String password, boolean isRealName) {
        JSONObject account = new JSONObject();
        account.put("password", password);
        account.put("isRealName", isRealName);
        accounts.put(accountId, account);
    }

    /** Server orders received, by orderID. */
    public static Map<String, JSONObject> orders() {
        return orders;
    }

    /** Pay-order uploads received. */
    public static List<JSONObject> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Gifts still waiting for a role (not yet confirmed as handed out). */
    public static JSONArray giftBags(String roleId, String serverId) {
        return giftBags.get(roleId + "|" + serverId);
    }

    @Override
    public String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers)
            throws Exception {
        switch (entry) {
            case "pay_order_create":
            case "pay_order_upload":
            case "use_cd_key":
            case "load_gift_bag_list":
            case "confirm_gift_bag":
            case "account_login":
            case "account_register":
                break;
            default:
                return null;
        }
        String appKey = appKeyOf(headers);
        if (appKey == null || !apps.contains(appKey)) {
            return ZeusServerStandIn.envelope(false, "unknown app", null);
        }
        JSONObject request = JSON.parseObject(body);
        switch (entry) {
            case "pay_order_create":
                return createOrder(appKey, request, headers.get("token"));
            case "pay_order_upload":
                return uploadOrder(appKey, request);
            case "use_cd_key":
                return useCdKey(request.getString("cdKey"));
            case "load_gift_bag_list":
                return giftBagList(request);
            case "confirm_gift_bag":
                return confirmGiftBag(request.getString("magicNum"));
            case "account_login":
                return accountLogin(request);
            default:
                return accountRegister(request);
        }
    }

    private static String[] createOrder(String appKey, JSONObject request, String token) throws Exception {
        if (CoreEndpoints.userIdOfToken(token) == null) {
            return ZeusServerStandIn.envelope(false, "not logged in", null);
        }
        Map<String, String> params = new TreeMap<>();
        for (String key : request.keySet()) {
            params.put(key, request.getString(key));
        }
        String orderId = params.get("orderID");
        String money = params.get("money");
        if (isEmpty(orderId) || isEmpty(params.get("productID")) || !isPositive(money)) {
            return ZeusServerStandIn.envelope(false, "order params error", null);
        }
        if (!"md5".equals(params.get("signType")) || !sign(params, appKey).equals(params.get("sign"))) {
            return ZeusServerStandIn.envelope(false, "sign error", null);
        }
        if (orders.putIfAbsent(orderId, request) != null) {
            return ZeusServerStandIn.envelope(false, "order exists", null);
        }
        // what the channel's cashier gets passed through: the order and a signature over it
        JSONObject extension = new JSONObject();
        extension.put("orderID", orderId);
        extension.put("signature", md5(orderId + "&" + money + "&" + appKey));
        return ZeusServerStandIn.envelope(true, "ok", extension.toJSONString());
    }

    private static String[] uploadOrder(String appKey, JSONObject request) {
        String reason = null;
        JSONObject order = orders.get(String.valueOf(request.getString("orderId")));
        if (!appKey.equals(request.getString("appKey"))) {
            reason = "app mismatch";
        } else if (isEmpty(request.getString("orderId")) || isEmpty(request.getString("channelOrderId"))) {
            reason = "order id missing";
        } else if (!isPositive(request.getString("price"))) {
            reason = "price error";
        } else if (order != null && !order.getString("money").equals(request.getString("price"))) {
            reason = "price differs from the server order";
        }
        JSONObject reply = new JSONObject();
        if (reason == null) {
            uploads.add(request);
        }
        reply.put("code", reason == null ? 1 : 0);
        reply.put("message", reason == null ? "ok" : reason);
        return new String[]{"200", reply.toJSONString()};
    }

    private static String[] useCdKey(String cdKey) {
        String productId = cdKey == null ? null : cdKeys.remove(cdKey);
        if (productId == null) {
            return ZeusServerStandIn.envelope(false, "cd key unknown or used", null);
        }
        return ZeusServerStandIn.envelope(true, "ok", productId);
    }

    private static String[] giftBagList(JSONObject request) {
        if (CoreEndpoints.userIdOfToken(request.getString("token")) == null) {
            return ZeusServerStandIn.envelope(false, "not logged in", null);
        }
        String role = request.getString("roleId") + "|" + request.getString("serverId");
        JSONArray gifts = giftBags.get(role);
        if (gifts == null || gifts.isEmpty()) {
            return ZeusServerStandIn.envelope(false, "no gift bag", null);
        }
        String magicNum = UUID.randomUUID().toString().replace("-", "");
        handedOut.put(magicNum, role);
        JSONObject data = new JSONObject();
        data.put("magicNum", magicNum);
        data.put("gifts", gifts);
        return ZeusServerStandIn.envelope(true, "ok", data);
    }

    private static String[] confirmGiftBag(String magicNum) {
        String role = magicNum == null ? null : handedOut.remove(magicNum);
        if (role == null) {
            return ZeusServerStandIn.envelope(false, "unknown magicNum", null);
        }
        giftBags.remove(role);
        return ZeusServerStandIn.envelope(true, "confirmed", null);
    }

    private static String[] accountLogin(JSONObject request) {
        String accountId = request.getString("accountId");
        JSONObject account = accountId == null ? null : accounts.get(accountId);
        if (account == null || !account.getString("password").equals(request.getString("password"))) {
            return ZeusServerStandIn.envelope(false, "account or password error", null);
        }
        return ZeusServerStandIn.envelope(true, "ok", accountData(accountId, account));
    }

    private static String[] accountRegister(JSONObject request) {
        String accountId = request.getString("accountId");
        String password = request.getString("password");
        if (isEmpty(accountId) || isEmpty(password)) {
            return ZeusServerStandIn.envelope(false, "account or password empty", null);
        }
        JSONObject account = new JSONObject();
        account.put("password", password);
        account.put("isRealName", false);
        if (accounts.putIfAbsent(accountId, account) != null) {
            return ZeusServerStandIn.envelope(false, "account exists", null);
        }
        return ZeusServerStandIn.envelope(true, "ok", accountData(accountId, account));
    }

    private static JSONObject accountData(String accountId, JSONObject account) {
        JSONObject data = new JSONObject();
        data.put("accountId", accountId);
        data.put("isRealName", account.getBooleanValue("isRealName"));
        return data;
    }

    /** As com.zeus.core.impl.security.SignUtils: sorted k=v joined by &amp; (no sign, no empty values) + appKey, MD5. */
    private static String sign(Map<String, String> params, String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return md5(sb.append(appKey).toString());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String appKeyOf(Map<String, String> headers) {
        String ua = headers.get("custom-ua");
        String[] parts = ua == null ? new String[0] : ua.split("/");
        return parts.length > 1 ? parts[1] : null;
    }

    private static boolean isPositive(String number) {
        try {
            return Long.parseLong(number) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
