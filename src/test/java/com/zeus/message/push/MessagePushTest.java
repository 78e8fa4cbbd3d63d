package com.zeus.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.plugin.PluginManager;
import com.zeus.standin.push.PushServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @Test
    public void aliasAndTagsReachThePushPluginAndMessagesReachTheListener() {
        // The other test skips setInit and init and drives PluginManager directly. Here, the log
        // line proves push registered during init.
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
        assertTrue(logged("[push register] success=true"));

        MessageManager manager = MessageManager.getInstance();
        manager.setAlias(Collections.singletonList("player_1001"));
        manager.setTags(Arrays.asList("vip", "level_10"));
        assertEquals(Collections.singletonList("player_1001"), PushServiceStandIn.getAliases());
        assertEquals(Arrays.asList("vip", "level_10"), PushServiceStandIn.getTags());

        // Deleting removes only the named entries, so level_10 stays.
        manager.delAlias(Collections.singletonList("player_1001"));
        manager.delTags(Collections.singletonList("vip"));
        assertTrue(PushServiceStandIn.getAliases().isEmpty());
        assertEquals(Collections.singletonList("level_10"), PushServiceStandIn.getTags());

        // deliver returns true only when the message reached the manager, which then logs it under
        // its TAG.
        assertTrue(PushServiceStandIn.deliver("gift waiting"));
        assertTrue(logged("[push message] gift waiting"));
    }

    @Test
    public void destroyingTheActivityStopsPush() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.getInstance().onCreate(activity);
        MessageManager.getInstance().setTags(Collections.singletonList("vip"));
        assertTrue(PushServiceStandIn.getTags().contains("vip"));

        // After onDestroy, setTags no longer reaches the service, the tags are empty, and delivery
        // finds no receiver, so nothing is logged.
        PluginManager.getInstance().onDestroy();
        MessageManager.getInstance().setTags(Collections.singletonList("vip"));
        assertTrue(PushServiceStandIn.getTags().isEmpty());
        assertFalse(PushServiceStandIn.deliver("too late"));
        assertFalse(logged("[push message] too late"));
    }

    /**
     * Matches by prefix, so a log line may carry more after the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageManager.TAG)) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
