package com.zeus.sdk.ad.plugin.model;

import com.zeus.sdk.ad.base.AdChannel;

/**
 * banner 的备用渠道请求(PluginState 的内容 + banner 位置)
 */
public class CachedAdRequest {

    private AdChannel adChannel;
    private int gravity;
    private String position;
    private boolean cacheable;

    public AdChannel getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(AdChannel adChannel) {
        this.adChannel = adChannel;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
