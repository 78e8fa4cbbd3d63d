package com.zeus.analytics.manager;

import static com.zeus.analytics.CacheDb.exec;
import static com.zeus.analytics.CacheDb.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LevelEventsTest {

    /**
     * Ordered by _id, so an index is the order of the reports.
     */
    private static List<Map<String, String>> rounds() {
        return rows("SELECT * FROM es_event_cache WHERE event_category = 'round_log' ORDER BY _id");
    }

    private static JSONObject round(int index) {
        return JSON.parseObject(rounds().get(index).get("event_info"));
    }

    private static Map<String, String> level() {
        // Level "3" must have a row, or get(0) throws.
        return rows("SELECT * FROM zeus_level_info WHERE level_id = '3'").get(0);
    }

    /**
     * Rows are written asynchronously. Waiting for an exact count means an extra row from a
     * refused report fails the next wait.
     */
    private static void awaitRounds(int count) {
        Waits.until(count + " round rows", () -> rounds().size() == count);
    }

    @Test
    public void levelsKeepTheirStateCountAndDuration() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // A finish without a start adds no row and no level state.
        manager.reportLevelFinishEvent("3", 100);           // never started: refused
        manager.reportLevelStartEvent("3", "forest");
        awaitRounds(1);
        // States seen are 0 started, 1 won, -1 failed and -2 given up. level_count rises with each
        // accepted start.
        assertEquals("0", level().get("level_state"));
        assertEquals("1", level().get("level_count"));
        JSONObject start = round(0);
        assertEquals("round_start", start.getString("e"));
        assertEquals("3", start.getString("curr_round"));
        assertEquals("forest", start.getString("scene"));

        // the level began 5 s ago
        exec("UPDATE zeus_level_info SET timestamp = timestamp - 5000 WHERE level_id = '3'");
        manager.reportLevelFinishEvent("3", 100);
        awaitRounds(2);
        assertEquals("1", level().get("level_state"));
        JSONObject win = round(1);
        assertEquals("round_win", win.getString("e"));
        // clg_count is the level_count at the time of the finish.
        assertEquals(1, (int) win.getInteger("clg_count"));
        long duration = win.getLongValue("duration");
        assertTrue("duration " + duration, duration >= 5 && duration <= 6);

        manager.reportLevelFailedEvent("3", 1);              // already won: refused
        manager.reportLevelGiveUpEvent("3", 1);              // refused
        manager.reportLevelStartEvent("3", "forest");
        awaitRounds(3);
        assertEquals("round_start", round(2).getString("e"));
        assertEquals("2", level().get("level_count"));
        manager.reportLevelFailedEvent("3", 1);
        awaitRounds(4);
        assertEquals("-1", level().get("level_state"));
        assertEquals("round_fail", round(3).getString("e"));
        assertEquals(2, (int) round(3).getInteger("clg_count"));
        manager.reportLevelStartEvent("3", "forest");
        awaitRounds(5);
        manager.reportLevelGiveUpEvent("3", 1);
        awaitRounds(6);
        assertEquals("-2", level().get("level_state"));
        assertEquals("3", level().get("level_count"));
        assertEquals("round_giveup", round(5).getString("e"));
        // One row per level, updated in place.
        assertEquals(1, rows("SELECT * FROM zeus_level_info").size());

        // A give-up reaches UMeng as failLevel. Refused reports send nothing, so six rounds give
        // six events.
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        String[] types = {"startLevel", "finishLevel", "startLevel", "failLevel", "startLevel", "failLevel"};
        assertEquals(types.length, events.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], events.get(i).type);
            assertEquals("3", events.get(i).eventId);
        }
    }
}
