package com.zeus.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Zeus platform server (a game's server; not available here).
 * A small HTTP/1.1 server on 127.0.0.1 (one request a connection) that the entries of the asset zeus_entry point at:
 * each entry's path is its name. With http.proxyHost/http.proxyPort pointing at it, it also receives the plain-HTTP
 * requests for outside addresses (in proxy form), which the areas may answer; every answer carries a Date header.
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
            new AdsModuleEndpoints(),
            new CoreEndpoints(),
            new AnalyticsEndpoints(),
            new PayEndpoints(),
            new AdEndpoints(),
            ZeusServerStandIn::answerRemoteConfig
    );

    private static ServerSocket server;
    private static ExecutorService workers;
    private static final Map<String, String> conditionConfigs = new ConcurrentHashMap<>();
    private static final Map<String, String> keyValueConfigs = new ConcurrentHashMap<>();

    private ZeusServerStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerSocket listening = new ServerSocket();
        listening.setReuseAddress(true);
        listening.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "zeus-server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            try {
                while (true) {
                    Socket socket = listening.accept();
                    pool.execute(() -> serve(socket));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        server = listening;
        workers = pool;
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
            workers.shutdownNow();
            try {
                // the port is free only once the accepting thread has left accept()
                workers.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    /** Remote config of an app: a JSON array of conditioned values and a JSON object of plain key/values. */
    public static void putRemoteConfig(String appKey, String conditionsJson, String keyValuesJson) {
        conditionConfigs.put(appKey, conditionsJson);
        keyValueConfigs.put(appKey, keyValuesJson);
    }

    private static void serve(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            URI uri = URI.create(requestLine[1]);
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            String entry = path.startsWith("/yunsdk/client/user/login") ? "user_login" : path.substring(1);
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] bytes = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int read = 0; read < bytes.length; ) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // a gzip body (query gzip=1, the log upload) is handed on byte for byte, as ISO-8859-1 text
            String body = new String(bytes, "1".equals(query.get("gzip")) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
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
            byte[] content = answer[1].getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + answer[0] + " " + ("200".equals(answer[0]) ? "OK" : "Error") + "\r\n"
                    + "Date: " + java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)) + "\r\n"
                    + "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = connection.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(content);
            out.flush();
        } catch (Exception e) {
            // a broken request: the connection is dropped
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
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
}
