package com.zeus.analytics.upload;

import static com.zeus.analytics.CacheDb.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.manager.AnalyticsManager;
import com.zeus.core.api.ZeusConfig;
import com.zeus.standin.AnalyticsEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Cached events go to the log server only when the remote switch is on. Rows are removed only
 * after the server takes them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    private final LogUploader uploader = LogUploader.getInstance();

    @Before
    public void setUp() throws Exception {
        ZeusServerStandIn.start();
        uploader.stop(); // no timer: the test uploads when it wants, as core/login/AnalyticsFlushTask does
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    private static void login(LoginEventInfo.LoginEvent event) {
        LoginEventInfo info = new LoginEventInfo();
        info.setUserId("");
        info.setLoginEvent(event);
        ZeusAnalytics.getInstance().loginEvent(info);
    }

    private static int cachedRows() {
        return rows("SELECT * FROM es_event_cache").size();
    }

    private void uploadAndAwaitReply() {
        uploader.upload();
        // uploading stays true until the reply is handled, so waiting for it to clear is waiting
        // for the reply.
        Waits.until("upload reply", () -> !uploader.uploading);
    }

    @Test
    public void cachedEventsGoToTheLogServerAndAreDeletedOnlyWhenItTakesThem() {
        login(LoginEventInfo.LoginEvent.LOGIN);
        AnalyticsManager.getInstance().reportLevelStartEvent("7", "cave");
        Waits.until("2 cached events", () -> cachedRows() == 2);

        // remote switch es_analytics_switch off: nothing is sent
        uploader.upload();
        // With the switch off no request starts, so uploading is already false without waiting.
        assertFalse(uploader.uploading);

        // on, but the log server doesn't collect for this app: refused, rows kept
        ZeusConfig.getInstance().putValues(Collections.singletonMap("es_analytics_switch", true));
        uploadAndAwaitReply();
        assertEquals(0, AnalyticsEndpoints.getReceived().size());
        assertEquals(2, cachedRows());
        // A refusal by the server is not counted as a failure, and the rows are kept for a later
        // upload.
        assertEquals(0, uploader.failureCount);

        // taken: rows deleted
        AnalyticsEndpoints.addApp("woods_vivo_key");
        uploadAndAwaitReply();
        // Rows are deleted after the reply is handled, so their removal needs its own wait.
        Waits.until("rows deleted", () -> cachedRows() == 0);
        assertEquals(1, AnalyticsEndpoints.getReceived().size());
        JSONObject log = AnalyticsEndpoints.getReceived().get(0);
        assertEquals("woods_vivo_key", log.getJSONObject("common").getString("app_k"));
        assertEquals("vivo", log.getJSONObject("common").getString("app_c"));
        JSONObject category = log.getJSONObject("category");
        // Events are grouped by their event_category: login_log and round_log, one event each.
        assertEquals(2, category.size());
        assertEquals("login", category.getJSONArray("login_log").getJSONObject(0).getString("e"));
        JSONObject round = category.getJSONArray("round_log").getJSONObject(0);
        assertEquals("round_start", round.getString("e"));
        assertEquals("7", round.getString("curr_round"));
        assertEquals("cave", round.getString("scene"));

        // the server is gone: a failure, the row stays
        login(LoginEventInfo.LoginEvent.LOGIN_SUCCESS);
        Waits.until("1 cached event", () -> cachedRows() == 1);
        // The server stops only after the new row is cached, so only the upload meets the missing
        // server.
        ZeusServerStandIn.stop();
        uploadAndAwaitReply();
        assertEquals(1, uploader.failureCount);
        assertEquals(1, cachedRows());
        // Nothing new reached the server; the count still holds the earlier upload.
        assertEquals(1, AnalyticsEndpoints.getReceived().size());
    }
}
