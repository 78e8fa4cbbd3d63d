package com.zeus.analytics.api;

/**
 * 启动来源, sent as start_from on the launch event.
 */
public enum LaunchType {
    /**
     * 从桌面启动
     */
    DESKTOP("desktop");

    String type;

    LaunchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
