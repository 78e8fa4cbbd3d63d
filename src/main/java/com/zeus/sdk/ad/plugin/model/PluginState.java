/*
 * Mutable record of an ad channel, a name and an enabled flag, with the same fields as PluginInfo;
 * each stays null, null or false until set.
 */
package com.zeus.sdk.ad.plugin.model;

import com.zeus.sdk.ad.base.AdChannel;

public class PluginState {

    private AdChannel channel;
    private String name;
    private boolean enabled;

    public AdChannel getChannel() {
        return channel;
    }

    public void setChannel(AdChannel channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
