/*
 * Show-frequency rules for a message, matched against the server's showType integer by value in
 * MessageLoadCallback.
 */
package com.zeus.core.notification;

/**
 * 弹窗消息显示类型
 **/
public enum NotificationShowType {
    TYPE_EVERY_TIME_LAUNCH(2),  //每次打开游戏都弹窗
    TYPE_EVERY_DAY_ONCE(1),     //每天弹窗一次
    TYPE_ONLY_ONCE(0);          //仅弹窗一次
    private int value = 0;

    NotificationShowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
