package com.zeus.analytics.manager;

import static com.zeus.analytics.CacheDb.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zeus.core.ZeusSDK;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The first session is opened at application start. Running SessionStartTask again must update
 * that row, not add a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {

    @Test
    public void launchesAreCountedFromTheFirstOne() {
        // com.zeus.analytics.Impl, started with the application, opened the first session
        Waits.until("user row", () -> rows("SELECT * FROM zeus_user_info").size() == 1);
        Map<String, String> user = rows("SELECT * FROM zeus_user_info").get(0);
        assertEquals("1", user.get("total_launch_count"));
        long firstLaunch = Long.parseLong(user.get("user_create_time"));
        long now = System.currentTimeMillis();
        // The window allows up to a minute for the test runner to start after the first launch was
        // stamped.
        assertTrue("first launch " + firstLaunch, firstLaunch <= now && firstLaunch > now - 60_000);
        assertEquals(ZeusSDK.getInstance().getAppVersionName(), user.get("app_version_name"));

        // the next launch
        new SessionStartTask(AnalyticsManager.getInstance()).run();
        List<Map<String, String>> users = rows("SELECT * FROM zeus_user_info");
        assertEquals(1, users.size());
        assertEquals("2", users.get(0).get("total_launch_count"));
        // A later launch raises the count but keeps the first launch's create time.
        assertEquals(String.valueOf(firstLaunch), users.get(0).get("user_create_time"));
    }
}
