package com.zeus.core;

import com.zeus.core.api.base.OnZeusEventListener;
import com.zeus.core.utils.LogUtils;

/**
 * @Description Zeus SDK 事件管理类。
 */
public class ZeusEventManager {
    private static final String tag = ZeusEventManager.class.getName();
    private static ZeusEventManager instance;
    private static final Object LOCK = new Object();
    private OnZeusEventListener listener;

    private ZeusEventManager() {
    }

    /**获取单例对象*/
    public static ZeusEventManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ZeusEventManager();
                }
            }
        }
        return instance;
    }

    /**推送事件*/
    public void onEvent(int event, String params) {
        LogUtils.d(tag, "[OnZeusEvent] event=" + event + ",params=" + params);
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    public void setOnZeusEventListener(OnZeusEventListener listener) {
        this.listener = listener;
    }
}
