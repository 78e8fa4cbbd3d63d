/**
 * Stand-in for the vivo union SDK's activity helper (not available): remembers the activity hosting a vivo page.
 */
package com.vivo.unionsdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHelper {
    private static WeakReference<Activity> hostRef;

    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        hostRef = new WeakReference<>(activity);
    }

    public static Activity getActivity() {
        return hostRef != null ? hostRef.get() : null;
    }
}
