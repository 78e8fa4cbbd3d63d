/**
 * Stand-in for the vivo union SDK's activity delegate base (not available): a page object driven by a host activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

public abstract class BaseActivityDelegate {
    public final Activity activity;
    protected final Map params;

    public BaseActivityDelegate(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    protected void onCreate() {
        lockScreenOrientation();
    }

    protected void lockScreenOrientation() {
    }

    protected void onDestroy() {
    }

    /**
     * @return true when the page handled the back key, false to let the host activity handle it
     */
    public boolean onBackPressed() {
        return false;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
