package com.zeus.message.push.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginManager;
import com.zeus.message.push.dialog.NotificationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationPromptTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void forgetDontRemind() {
        // ZeusCache is a singleton: it outlives the other test's application in this JVM
        ZeusCache.getInstance().delete("message_show_notification_permission_time");
        // This flag is static as well. A checked box left by the other test would suppress every
        // prompt here.
        NotificationHelper.dontRemind = false;
    }

    @Test
    public void promptAppearsAfterItsDelayAndOpensTheNotificationSettings() {
        ZeusCore.setInit();
        // Notifications are off before init, so init decides to prompt.
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
        // init also creates the zeus_message channel.
        assertNotNull(notifications.getNotificationChannel("zeus_message"));

        // the prompt waits 2-4 s
        idle(1900);
        // At 1.9 s it is before the earliest show time.
        assertNull(prompt());
        // At 4.1 s in total it is past the latest, so the prompt must be showing.
        idle(2200);
        NotificationDialog dialog = prompt();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("推送没打开", ((TextView) dialog.findViewById(id("zeus_message_notification_dialog_title"))).getText().toString());

        ShadowApplication shadowApp = shadowOf(app);
        // Empties the started-activity queue, so the next intent read is the one the confirm
        // button starts.
        while (shadowApp.getNextStartedActivity() != null) {
            // drop what the platform's start opened
        }
        dialog.findViewById(id("zeus_message_notification_dialog_btn_confirm")).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowApp.getNextStartedActivity();
        // Opens this app's notification settings page, named by the package extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void laterPromptsAgainNextStartUnlessDontRemindIsChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // notifications allowed: no prompt
        PluginManager.getInstance().onCreate(activity);
        // 5 s is past the longest delay, so a prompt would have shown by now.
        idle(5000);
        assertNull(prompt());

        shadowOf(notifications).setNotificationsEnabled(false);
        PluginManager.getInstance().onCreate(activity);
        idle(5000);
        NotificationDialog first = prompt();
        assertNotNull(first);
        // Closing without the box starts nothing, and the next start may prompt again.
        first.findViewById(id("zeus_message_notification_dialog_close")).performClick();
        assertFalse(first.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // "later" alone: the next start prompts again
        PluginManager.getInstance().onCreate(activity);
        idle(5000);
        NotificationDialog second = prompt();
        assertNotSame(first, second);
        // Checks the box before closing.
        second.findViewById(id("zeus_message_notification_dialog_cb")).performClick();
        second.findViewById(id("zeus_message_notification_dialog_close")).performClick();
        assertFalse(second.isShowing());

        // "don't remind" + later: no prompt on the next start
        PluginManager.getInstance().onCreate(activity);
        idle(5000);
        // The latest dialog is still the second one, so no new prompt was shown.
        assertSame(second, prompt());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only the latest dialog counts. Any other dialog shown after a prompt makes this null.
     */
    private static NotificationDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof NotificationDialog ? (NotificationDialog) dialog : null;
    }

    /**
     * 0 when the name has no id.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
