/*
 * Activity lifecycle listener that relays onCreate, onPause, onResume, onStop and onDestroy to the
 * UMeng plugin held by the manager. Each callback reads manager.umengPlugin afresh and forwards
 * only when that plugin also implements IActivityLifecycle; otherwise the callback does nothing.
 */
package com.zeus.analytics.umeng;

import android.app.Activity;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.lifecycle.IActivityLifecycle;

class UMengLifecycleBridge extends ActivityLifecycleAdapter {
    final UMengAnalyticsManager manager;

    /**
     * Built by UMengAnalyticsManager.init once the plugin is ready.
     */
    UMengLifecycleBridge(UMengAnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCreate(Activity activity) {
        // Only onCreate passes the activity on; the other callbacks carry no arguments.
        if (manager.umengPlugin != null && manager.umengPlugin instanceof IActivityLifecycle)
            ((IActivityLifecycle) manager.umengPlugin).onCreate(activity);
    }

    @Override
    public void onDestroy() {
        if (manager.umengPlugin != null && manager.umengPlugin instanceof IActivityLifecycle)
            ((IActivityLifecycle) manager.umengPlugin).onDestroy();
    }

    @Override
    public void onPause() {
        if (manager.umengPlugin != null && manager.umengPlugin instanceof IActivityLifecycle)
            ((IActivityLifecycle) manager.umengPlugin).onPause();
    }

    @Override
    public void onResume() {
        if (manager.umengPlugin != null && manager.umengPlugin instanceof IActivityLifecycle)
            ((IActivityLifecycle) manager.umengPlugin).onResume();
    }

    @Override
    public void onStop() {
        if (manager.umengPlugin != null && manager.umengPlugin instanceof IActivityLifecycle)
            ((IActivityLifecycle) manager.umengPlugin).onStop();
    }
}
