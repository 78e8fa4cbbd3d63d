package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for android.support.v4.app.ActivityCompat (support-v4 r7's version lacks
 * shouldShowRequestPermissionRationale): forwards to the framework Activity method.
 */
public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
