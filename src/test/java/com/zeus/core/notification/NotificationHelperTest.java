package com.zeus.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zeus.core.database.DownloadStore;
import com.zeus.core.http.ZeusHttp;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        // The fifth argument orders the pages, highest first: 5, 3, 1 gives notices 2, 3, 1.
        CoreEndpoints.putNotice("woods_vivo_key", 1, "维护公告", "今晚22点维护", 1, 0);    // once
        CoreEndpoints.putNotice("woods_vivo_key", 2, "周末活动", "周末双倍金币", 5, 1);    // once a day
        CoreEndpoints.putNotice("woods_vivo_key", 3, "欢迎回来", "祝您游戏愉快", 3, 2);    // every launch
        ZeusServerStandIn.start();
        ZeusHttp.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    private static Dialog load(Activity game) {
        // The dialog showing before the load, so the wait ends only when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        NotificationHelper.loadNotifications(game);
        Waits.until("notices", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noticesArePagedByImportanceAndShownByTheirRules() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = load(game);
        assertEquals("周末活动", Screens.text(dialog, "zeus_dialog_notification_message_title"));
        // The page label reads position/total.
        assertEquals("1/3", Screens.text(dialog, "zeus_dialog_notification_message_page"));
        Screens.click(dialog, "zeus_dialog_notification_message_btn_confirm");
        assertEquals("欢迎回来", Screens.text(dialog, "zeus_dialog_notification_message_title"));
        Screens.click(dialog, "zeus_dialog_notification_message_btn_confirm");
        assertEquals("维护公告", Screens.text(dialog, "zeus_dialog_notification_message_title"));
        assertEquals("3/3", Screens.text(dialog, "zeus_dialog_notification_message_page"));
        // The last page hides confirm, so only close is left.
        assertEquals(View.GONE, Screens.view(dialog, "zeus_dialog_notification_message_btn_confirm").getVisibility());
        Screens.click(dialog, "zeus_dialog_notification_message_close");
        assertFalse(dialog.isShowing());
        // Closing records the shows, so this waits until notice 1's count is written.
        Waits.until("shows recorded", () -> DownloadStore.getInstance().findMessageInfo(1).getMessageShowCount() == 1);

        // the next launch: the once and once-a-day notices were seen today, the every-launch one comes again
        Dialog again = load(game);
        assertEquals("欢迎回来", Screens.text(again, "zeus_dialog_notification_message_title"));
        // Only the every-launch notice is left, on a single page.
        assertEquals("1/1", Screens.text(again, "zeus_dialog_notification_message_page"));
        // This launch raises its count to 2.
        Waits.until("shown twice", () -> DownloadStore.getInstance().findMessageInfo(3).getMessageShowCount() == 2);
    }
}
