/*
 * Fills ActivityTracker's two shared static collections from the application's activity lifecycle
 * callbacks, keyed by each activity's hashCode. Creation stores a weak reference in activityRefs,
 * resume adds the id to resumedActivityIds, stop removes it, and destroy removes it from both; the
 * other callbacks only log. None of this runs until ActivityTracker.registerCallbacks attaches the
 * listener, which ApplicationDelegate does only in the main process.
 */
package com.zeus.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.utils.LogUtils;

import java.lang.ref.WeakReference;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityCreated] " + activity);
        // When the key already exists the put is skipped, so the first reference stored under a
        // hash code stays.
        if (!ActivityTracker.activityRefs.containsKey(activity.hashCode())) {
            // A weak reference does not keep the activity alive, so a collected activity later
            // reads back as null in exitApp.
            ActivityTracker.activityRefs.put(activity.hashCode(), new WeakReference<Activity>(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityStarted] " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityResumed] " + activity);
        // Checked first so each id appears at most once, which keeps hasResumedActivity a plain
        // size test.
        if (!ActivityTracker.resumedActivityIds.contains(activity.hashCode())) {
            ActivityTracker.resumedActivityIds.add(activity.hashCode());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityPaused] " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityStopped] " + activity);
        // The Integer cast selects List.remove(Object); passing the int would call remove(int
        // index) and delete by position.
        ActivityTracker.resumedActivityIds.remove((Integer)activity.hashCode());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d(ActivityTracker.TAG, "[onActivitySaveInstanceState] " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d(ActivityTracker.TAG, "[onActivityDestroyed] " + activity);
        ActivityTracker.resumedActivityIds.remove((Integer)activity.hashCode());
        // Removing on destroy limits the map to activities not yet destroyed; exitApp clears
        // whatever remains.
        ActivityTracker.activityRefs.remove(activity.hashCode());
    }
}
