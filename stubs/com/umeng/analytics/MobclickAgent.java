package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UMeng analytics SDK (not available): only the members that
 * com.zeus.analytics.umeng.UMengAnalytics calls. Events are logged and kept in memory;
 * read them back with {@link #getEvents()}.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    /**
     * One event as it was handed to the SDK.
     */
    public static class Event {
        public final String type;
        public final String eventId;
        public final Map<String, Object> params;
        public final int value;

        Event(String type, String eventId, Map<String, ?> params, int value) {
            this.type = type;
            this.eventId = eventId;
            this.params = params == null ? null : new HashMap<String, Object>(params);
            this.value = value;
        }

        @Override
        public String toString() {
            return "Event{type=" + type + ", eventId=" + eventId + ", params=" + params + ", value=" + value + '}';
        }
    }

    protected static void record(String type, String eventId, Map<String, ?> params, int value) {
        if (TextUtils.isEmpty(eventId)) {
            Log.e(TAG, "[" + type + " ignored] eventId is empty.");
            return;
        }
        Event event = new Event(type, eventId, params, value);
        events.add(event);
        Log.d(TAG, "[" + type + "] " + event);
    }

    /**
     * @return a copy of the events received so far, oldest first
     */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId, null, 0);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("onEvent", eventId, params, 0);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue", eventId, params, value);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject", eventId, params, 0);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "[onKillProcess] " + events.size() + " events received.");
    }
}
