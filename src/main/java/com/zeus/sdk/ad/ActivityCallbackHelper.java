package com.zeus.sdk.ad;

import com.zeus.core.ActivityLifecycleManager;
import com.zeus.sdk.ad.base.lifecycle.IActivityLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把游戏 Activity 的生命周期转给广告模块内部的监听
 */
public class ActivityCallbackHelper {

    static final String TAG = ActivityCallbackHelper.class.getName();

    private static volatile ActivityCallbackHelper instance;

    final List<IActivityLifecycle> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    private ActivityCallbackHelper() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleForwarder(this));
    }

    public static ActivityCallbackHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbackHelper.class) {
                if (instance == null) {
                    instance = new ActivityCallbackHelper();
                }
            }
        }
        return instance;
    }

    public void setActivityCallback(IActivityLifecycle callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }
}
