package com.zeus.core.api.base;

/**
 * 事件定义<br/>
 */
public interface OnZeusEventListener {
    /**
     * Event codes passed as the code argument of onEvent; each value from 1 to 7 is distinct.
     */
    int EVENT_GAME_EXIT = 1;
    int EVENT_AUTH_SUCCESS = 2;
    int EVENT_CALL_PAY = 3;
    int EVENT_PAY_CANCEL = 4;
    int EVENT_PAY_FAILED = 5;
    int EVENT_PAY_SUCCESS = 6;
    int EVENT_GOTO_MARKET = 7;

    /**
     * 事件回调<br/>
     * @param code      事件码
     * @param data      事件数据
     */
    void onEvent(int code, String data);
}
