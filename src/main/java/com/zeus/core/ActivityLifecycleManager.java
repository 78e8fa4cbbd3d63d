package com.zeus.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.lifecycle.IActivityLifecycle;
import com.zeus.core.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 接收 Activity 生命周期事件的辅助类。
 */
public class ActivityLifecycleManager {
    private static ActivityLifecycleManager instance;
    private static final Object LOCK = new Object();
    private boolean isDestroying;
    private List<IActivityLifecycle> lifecycleListeners = new ArrayList<IActivityLifecycle>(1);

    private ActivityLifecycleManager() {
    }

    /**返回单例对象*/
    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**添加生命周期监听器*/
    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (!isDestroying && listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public synchronized boolean onBackPressed() {
        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                if (listener.onBackPressed()) {
                    return true;
                }
            }
        }
        return PluginManager.getInstance().onBackPressed();
    }

    public synchronized void onConfigurationChanged(Configuration newConfig) {
        PluginManager.getInstance().onConfigurationChanged(newConfig);

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    public synchronized void onCreate(Activity activity) {
        PluginManager.getInstance().onCreate(activity);

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onCreate(activity);
            }
        }
    }

    public synchronized void onDestroy() {
        isDestroying = true;
        PluginManager.getInstance().onDestroy();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onDestroy();
            }
            lifecycleListeners.clear();
        }
        isDestroying = false;
    }

    public synchronized void onNewIntent(Intent intent) {
        PluginManager.getInstance().onNewIntent(intent);

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onNewIntent(intent);
            }
        }
    }

    public synchronized void onPause() {
        PluginManager.getInstance().onPause();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onPause();
            }
        }
    }

    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PluginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public synchronized void onRestart() {
        PluginManager.getInstance().onRestart();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onRestart();
            }
        }
    }

    public synchronized void onResume() {
        PluginManager.getInstance().onResume();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onResume();
            }
        }
    }

    public synchronized void onStart() {
        PluginManager.getInstance().onStart();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onStart();
            }
        }
    }

    public synchronized void onStop() {
        PluginManager.getInstance().onStop();

        if (lifecycleListeners != null) {
            for (IActivityLifecycle listener : lifecycleListeners) {
                listener.onStop();
            }
        }
    }

    public synchronized void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (!isDestroying && listener != null)
            lifecycleListeners.remove(listener);
    }

}
