/*
 * Keeps process-wide records of activities: a map from hash code to weak reference for each
 * created activity, and a list of hash codes of activities resumed but not yet stopped.
 * ActivityLifecycleListener fills both once registerCallbacks has attached it; exitApp finishes
 * what the map still holds, and hasResumedActivity reports whether any activity is in the
 * foreground.
 */
package com.zeus.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.zeus.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityTracker {
    final static String TAG = "com.zeus.core.b.a.b";
    static List<Integer> resumedActivityIds = new ArrayList<>();
    static Map<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    public static void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    @SuppressWarnings("all")
    public static void exitApp() {
        // 退出所有可以退出的Activity
        if (activityRefs.size() > 0) {
            try {
                LogUtils.d(TAG, "[exitApp] " + activityRefs.size());
                Iterator<Map.Entry<Integer, WeakReference<Activity>>> i = activityRefs.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry<Integer, WeakReference<Activity>> entry = i.next();
                    WeakReference<Activity> ref = entry.getValue();
                    if (ref != null) {
                        Activity activity = ref.get();
                        // isDestroyed exists only from API 17, so older versions check isFinishing
                        // alone.
                        if (Build.VERSION.SDK_INT < 17) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        } else {
                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                    // Each entry is removed through the iterator, even when its activity was
                    // collected or already finishing, so the map ends empty unless an exception
                    // stops the loop.
                    i.remove();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean hasResumedActivity() {
        // True while at least one activity has resumed and not yet stopped or been destroyed.
        return resumedActivityIds.size() > 0;
    }
}
