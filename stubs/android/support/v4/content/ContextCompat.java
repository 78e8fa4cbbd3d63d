package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for android.support.v4.content.ContextCompat (not in support-v4 r7):
 * permission check through the framework Context.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is passed on, where the support library throws.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
