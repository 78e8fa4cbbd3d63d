package com.zeus.message;

import android.app.Activity;
import android.content.Context;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.push.MessageManager;
import com.zeus.message.push.notify.NotificationHelper;

/**
 * 消息推送模块入口, loaded by name by com.zeus.core.plugin.PluginManager: starts push and the
 * notification channel/prompt when the game's activity is created, stops push when it is destroyed.
 */
public class Impl extends ActivityLifecycleAdapter implements IPlugin {

    private static final String TAG = Impl.class.getName();

    public Impl() {
    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "[message plugin init] ");
    }

    @Override
    public void onCreate(Activity activity) {
        MessageManager.getInstance().init(activity);
        NotificationHelper.init(activity);
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().destroy();
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[message plugin destroy] ");
        MessageManager.getInstance().destroy();
    }
}
