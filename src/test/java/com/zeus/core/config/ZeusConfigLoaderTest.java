package com.zeus.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZeusConfigLoaderTest {

    @Test
    public void shippedSettingsReadBack() {
        // loaded by the Application from the manifest, decoded with the native stand-in's key
        ZeusSDK sdk = ZeusSDK.getInstance();
        assertEquals("woods_vivo_key", sdk.getAppKey());
        assertEquals(1024, sdk.getAppId());
        assertEquals(1006, sdk.getChannelId());
        assertEquals("vivo", sdk.getChannelName());
        assertEquals("vivo", sdk.getPayPlatform());
        // The entries and the notify URL below are built on this host over http.
        assertEquals("127.0.0.1:18765", ZeusConfigLoader.getHost());
        assertFalse(sdk.isTestEnv());
        assertTrue(sdk.isDebugMode());
        assertEquals("http://127.0.0.1:18765/yunsdk/client/user/login", ZeusConfigLoader.getEntry("user_login"));
        // The notify URL is the pay callback path, then the pay platform, then the channel id.
        assertEquals("http://127.0.0.1:18765/yunsdk/paycallback/vivo/1006", sdk.getNotifyUrl());
        // Plug-in type 1 maps to the channel's user class and type 2 to its pay class.
        assertEquals("com.zeus.sdk.ViVoUser", PluginRegistry.getInstance().getPluginName(1));
        assertEquals("com.zeus.sdk.ViVoPay", PluginRegistry.getInstance().getPluginName(2));
    }
}
