package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for android.support.multidex.MultiDex (not on Maven Central): no-op; on API 21+
 * the platform (ART) loads every classes*.dex of the APK itself.
 */
public final class MultiDex {

    public static void install(Context context) {
    }
}
