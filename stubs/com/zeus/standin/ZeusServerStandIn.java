package com.zeus.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Zeus platform server (a game's server; not available here).
 * A small HTTP server on 127.0.0.1 that the entries of the asset zeus_entry point at: each entry's path is its name.
 * It keeps what the platform's operators would have configured (set through the put* methods) and answers each
 * request from it and from the request's own parameters; an unknown app or entry is refused.
 */
public final class ZeusServerStandIn {
    /** The port the shipped zeus_entry asset points at. */
    public static final int PORT = Integer.getInteger("zeus.server.port", 18765);

    /** The level-0 key the platform shares with the SDK's native library stand-in (stubs/ares/ares.c). */
    private static final String LEVEL0_KEY = "AresStandInKey-0";

    /** One area's entries: answers {http status, body}, or null when the entry isn't the area's. */
    public interface Endpoints {
        String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers) throws Exception;
    }

    /** The areas' entries, asked in turn. */
    private static final List<Endpoints> AREAS = Arrays.asList(
            ZeusServerStandIn::answerRemoteConfig
    );

    private static HttpServer server;
    private static final Map<String, String> conditionConfigs = new ConcurrentHashMap<>();
    private static final Map<String, String> keyValueConfigs = new ConcurrentHashMap<>();

    private ZeusServerStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", ZeusServerStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Remote config of an app: a JSON array of conditioned values and a JSON object of plain key/values. */
    public static void putRemoteConfig(String appKey, String conditionsJson, String keyValuesJson) {
        conditionConfigs.put(appKey, conditionsJson);
        keyValueConfigs.put(appKey, keyValuesJson);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String entry = path.startsWith("/yunsdk/client/user/login") ? "user_login" : path.substring(1);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String[] answer;
        try {
            answer = null;
            for (int i = 0; answer == null && i < AREAS.size(); i++) {
                answer = AREAS.get(i).answer(entry, query, body, headers);
            }
            if (answer == null) {
                answer = new String[]{"404", "unknown entry " + entry};
            }
        } catch (Exception e) {
            answer = new String[]{"500", e.toString()};
        }
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A reply in the platform's envelope {success, message, data}. */
    public static String[] envelope(boolean success, String message, Object data) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("success", success);
        json.put("message", message);
        json.put("data", data);
        return new String[]{"200", json.toJSONString()};
    }

    private static String[] answerRemoteConfig(String entry, Map<String, String> query, String body,
                                               Map<String, String> headers) throws Exception {
        switch (entry) {
            case "load_remote_config_condition_params": {
                String config = conditionConfigs.get(String.valueOf(query.get("appKey")));
                return config == null ? new String[]{"404", "unknown app"} : new String[]{"200", encryptLevel0(config)};
            }
            case "load_remote_config_final_params": {
                String config = keyValueConfigs.get(String.valueOf(query.get("appKey")));
                return config == null ? new String[]{"404", "unknown app"} : new String[]{"200", config};
            }
            default:
                return null;
        }
    }

    /** Encodes as the SDK's SecureStringUtils level 0 (hex of AES with the level-0 key). */
    public static String encryptLevel0(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LEVEL0_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] bytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
