package com.zeus.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Zeus log collection (ES) server (not available): the entry es_upload_log that
 * com.zeus.analytics.upload.LogUploader posts its cached events to. The body is the JSON
 * {"category":{"login_log":[..],..},"common":{"app_k":..,..}}, gzip-compressed when the query has gzip=1.
 * A well-formed log of a known app (see {@link #addApp}) is kept (read it back with {@link #getReceived()})
 * and answered {"code":0,"msg":"ok"}; an unknown app is answered code 1, a malformed body HTTP 400.
 */
public final class AnalyticsEndpoints implements ZeusServerStandIn.Endpoints {

    private static final String[] CATEGORIES = {"login_log", "iap_log", "iaa_log", "round_log", "props_log"};

    private static final Set<String> apps = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** An app the log server collects for. */
    public static void addApp(String appKey) {
        apps.add(appKey);
    }

    /** @return the logs received and accepted so far, oldest first */
    public static List<JSONObject> getReceived() {
        synchronized (received) {
            return new ArrayList<JSONObject>(received);
        }
    }

    @Override
    public String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers)
            throws Exception {
        if (!"es_upload_log".equals(entry)) {
            return null;
        }
        String json = "1".equals(query.get("gzip")) ? gunzip(body.getBytes(StandardCharsets.ISO_8859_1)) : body;
        JSONObject log;
        try {
            log = JSON.parseObject(json);
        } catch (Exception e) {
            return new String[]{"400", "malformed log: " + e.getMessage()};
        }
        JSONObject category = log == null ? null : log.getJSONObject("category");
        JSONObject common = log == null ? null : log.getJSONObject("common");
        if (category == null || category.isEmpty() || common == null) {
            return new String[]{"400", "malformed log: category and common are needed"};
        }
        for (String name : category.keySet()) {
            JSONArray events = Arrays.asList(CATEGORIES).contains(name) ? category.getJSONArray(name) : null;
            if (events == null) {
                return new String[]{"400", "malformed log: unknown category " + name};
            }
            for (int i = 0; i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getString("e") == null || event.getString("e").isEmpty() || event.getLong("ts") == null) {
                    return new String[]{"400", "malformed log: event without e/ts in " + name};
                }
            }
        }
        if (!apps.contains(String.valueOf(common.getString("app_k")))) {
            return reply(1, "unknown app " + common.getString("app_k"));
        }
        received.add(log);
        return reply(0, "ok");
    }

    private static String[] reply(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return new String[]{"200", json.toJSONString()};
    }

    private static String gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
