package com.zeus.standin.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the channel push service (the vivo push SDK and its server, not available): only what
 * com.zeus.sdk.ViVoPush calls. An app registers with its push app id and gets a registration id made from
 * the package and app id; a registered app keeps the aliases and tags it binds; {@link #deliver(String)}
 * (called by a test) hands a message to the registered receiver, as the push server would.
 */
public final class PushServiceStandIn {

    private static final String TAG = "PushServiceStandIn";

    /** What the push service calls back in the app. */
    public interface Receiver {
        void onRegister(boolean success, String registrationId);

        void onMessage(String message);
    }

    private static Receiver receiver;
    private static String registrationId;
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> tags = new LinkedHashSet<>();

    private PushServiceStandIn() {
    }

    public static synchronized void register(Context context, String appId, Receiver r) {
        if (context == null || TextUtils.isEmpty(appId)) {
            Log.e(TAG, "[register failed] no context or app id.");
            if (r != null) {
                r.onRegister(false, null);
            }
            return;
        }
        receiver = r;
        registrationId = appId + "-" + Integer.toHexString(context.getPackageName().hashCode());
        Log.d(TAG, "[register] " + registrationId);
        if (r != null) {
            r.onRegister(true, registrationId);
        }
    }

    public static synchronized void unregister() {
        Log.d(TAG, "[unregister] " + registrationId);
        receiver = null;
        registrationId = null;
        aliases.clear();
        tags.clear();
    }

    /** Binds an alias; refused (false) when the app is not registered or the alias is empty. */
    public static synchronized boolean bindAlias(String alias) {
        if (registrationId == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        aliases.add(alias);
        return true;
    }

    public static synchronized boolean unbindAlias(String alias) {
        return registrationId != null && aliases.remove(alias);
    }

    public static synchronized boolean setTopic(String tag) {
        if (registrationId == null || TextUtils.isEmpty(tag)) {
            return false;
        }
        tags.add(tag);
        return true;
    }

    public static synchronized boolean delTopic(String tag) {
        return registrationId != null && tags.remove(tag);
    }

    public static synchronized List<String> getAliases() {
        return new ArrayList<>(aliases);
    }

    public static synchronized List<String> getTags() {
        return new ArrayList<>(tags);
    }

    /** The push server sends a message to the app; false when no app is registered. */
    public static boolean deliver(String message) {
        Receiver r;
        synchronized (PushServiceStandIn.class) {
            r = receiver;
        }
        if (r == null) {
            Log.w(TAG, "[deliver] nobody registered, dropped: " + message);
            return false;
        }
        r.onMessage(message);
        return true;
    }
}
