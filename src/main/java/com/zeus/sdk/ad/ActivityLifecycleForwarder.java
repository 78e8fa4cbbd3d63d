/*
 * Relays each host activity lifecycle event to every IActivityLifecycle in the shared
 * ActivityCallbackHelper's lifecycleCallbacks, logging the event first through both LogUtils and
 * CPDebugLogUtils. The forwarder keeps no list of its own; each method reads the helper's field at
 * call time, so callbacks registered after construction still receive later events. When the list
 * is null the event is only logged. Callbacks are invoked in the collection's iteration order, and
 * an exception from one stops delivery to the rest for that event. onDestroy additionally asks
 * AresAdSdk to close ads once the callbacks have run.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.lifecycle.IActivityLifecycle;

/**
 * 广告SDK生命周期拦截
 */
class ActivityLifecycleForwarder extends ActivityLifecycleAdapter {

    /**
     * Shared with whatever code fills lifecycleCallbacks; read fresh on every event rather than
     * copied here.
     */
    final ActivityCallbackHelper helper;

    /**
     * helper must be non-null, since every override dereferences it without a check.
     */
    ActivityLifecycleForwarder(ActivityCallbackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logging happens before dispatch, so the event is recorded even when no callback is
        // registered.
        LogUtils.d(ActivityCallbackHelper.TAG, "[onActivityResult] ");
        CPDebugLogUtils.d("[onActivityResult] ");
        // A null list, for example before any registration, skips dispatch without error.
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onConfigurationChanged] ");
        CPDebugLogUtils.d("[onConfigurationChanged] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onCreate] ");
        CPDebugLogUtils.d("[onCreate] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                // The Activity argument is not forwarded because IActivityLifecycle.onCreate takes
                // no parameters.
                cbk.onCreate();
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onDestroy] ");
        CPDebugLogUtils.d("[onDestroy] ");
        // Callbacks receive onDestroy before the closeAd(AdType.NONE) cleanup that follows, and
        // that cleanup runs even when the list is null.
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onDestroy();
            }
        }
        //游戏关闭时进行清理工作
        AresAdSdk.getInstance().closeAd(AdType.NONE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onNewIntent] ");
        CPDebugLogUtils.d("[onNewIntent] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onPause] ");
        CPDebugLogUtils.d("[onPause] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The log text says onRequestPermissionResult, matching the callback's name rather than
        // this override's.
        LogUtils.d(ActivityCallbackHelper.TAG, "[onRequestPermissionResult] ");
        CPDebugLogUtils.d("[onRequestPermissionResult] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                // The permission and result arrays are handed on as received, so a callback that
                // changes them changes what later callbacks see.
                cbk.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onRestart() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onRestart] ");
        CPDebugLogUtils.d("[onRestart] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onRestart();
            }
        }
    }

    @Override
    public void onResume() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onResume] ");
        CPDebugLogUtils.d("[onResume] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onStart] ");
        CPDebugLogUtils.d("[onStart] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onStart();
            }
        }

    }

    @Override
    public void onStop() {
        LogUtils.d(ActivityCallbackHelper.TAG, "[onStop] ");
        CPDebugLogUtils.d("[onStop] ");
        if (this.helper.lifecycleCallbacks != null) {
            for (IActivityLifecycle cbk : this.helper.lifecycleCallbacks) {
                cbk.onStop();
            }
        }
    }
}
