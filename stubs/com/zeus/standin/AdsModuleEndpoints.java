package com.zeus.standin;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad CDN that the newer ad module's placeholder ads point at (http://cdn.sample-ads.example/...,
 * the default ad plug-in's video; not available here). With the JVM settings http.proxyHost/http.proxyPort set to the
 * Zeus server stand-in, plain-HTTP requests to other hosts reach it in proxy form: the Host header names the CDN host and
 * the entry is the file's path. It answers the files an operator put on the CDN (seeded through putCdnFile); any other
 * file on a foreign host is refused (404). Requests to the stand-in's own address are left to the other areas.
 */
public final class AdsModuleEndpoints implements ZeusServerStandIn.Endpoints {

    /** host + path -> the file's content. */
    private static final Map<String, String> files = new ConcurrentHashMap<>();

    /** A file on the CDN at this (http) URL. */
    public static void putCdnFile(String url, String content) {
        URI uri = URI.create(url);
        files.put(uri.getHost() + uri.getPath(), content);
    }

    @Override
    public String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers) {
        String host = headers.get("host");
        if (host == null) {
            return null;
        }
        host = host.split(":")[0];
        if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
            return null;
        }
        String content = files.get(host + "/" + entry);
        return content == null ? new String[]{"404", "no file " + host + "/" + entry} : new String[]{"200", content};
    }
}
