/*
 * Keeps one shared push entry point for the app. init saves the application context and a weak
 * reference to the activity, gives its listener to PushPluginProxy and then starts that proxy. The
 * alias, tag and destroy calls pass straight through to the same proxy. init sets the listener
 * before the proxy's own init, so the proxy has a listener by the time it starts.
 */
package com.zeus.message.push;

import android.app.Activity;
import android.content.Context;

import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.plugin.IPush;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageManager {
    static final String TAG = "com.zeus.message.a.b";
    private static MessageManager instance;
    private static final Object lock = new Object();

    /**
     * Held weakly because the singleton lives as long as the process, and a strong reference would
     * keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private Context context;
    /**
     * Built once with this manager, so every callback from the proxy goes to the singleton.
     */
    private IPush.OnPushListener pushListener = new MessagePushListener(this);


    private MessageManager() {

    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }


    public void init(Activity activity) {
        String version = "1.0.4";
        LogUtils.d(TAG, "[zeus message sdk init] v" + version);

        // The application context outlives the activity, so it is the one kept in a strong field.
        context = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        // Must come before the proxy's init so that callbacks raised during start-up already reach
        // this manager's listener.
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().setPushListener(pushListener);
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().init(activity);
        LogUtils.d(TAG, "[zeus message sdk init finish] success.");
    }

    public void delAlias(List<String> aliasList) {
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().delAlias(aliasList);
    }

    public void destroy() {
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().destroy();
    }

    public void delTags(List<String> tagsList) {
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().delTags(tagsList);
    }

    public void setAlias(List<String> aliasList) {
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().setAlias(aliasList);
    }

    public void setTags(List<String> tagsList) {
        com.zeus.message.push.plugin.PushPluginProxy.getInstance().setTags(tagsList);
    }

}
