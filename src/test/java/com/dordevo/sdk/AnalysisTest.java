package com.dordevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.umeng.analytics.MobclickAgent;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @Test
    public void gameAnalysisCallsReachTheUMengPlugin() {
        Analysis.packageEventAnalytics("gift_pack", "");                    // an empty package sends nothing
        Analysis.countEvent("open_shop");
        Analysis.customEventAnalytics("buy_item", "item", "sword", "", "");  // the empty second pair is left out
        Analysis.customEventAnalytics("buy_item", "item", "bow", "from", "shop");
        Analysis.startLevel("3");
        Analysis.finishLevel("3");
        Analysis.failLevel("4");
        Analysis.packageEventAnalytics("gift_pack", "{\"id\":\"p1\",\"count\":2}");
        // Events reach the UMeng plug-in asynchronously, so the test waits for them.
        Waits.until("7 UMeng events", () -> MobclickAgent.getEvents().size() >= 7);

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // There are exactly seven events, so the call with an empty package added none.
        assertEquals(7, events.size());
        assertEquals("onEvent", events.get(0).type);
        assertEquals("open_shop", events.get(0).eventId);
        assertNull(events.get(0).params);
        // Custom events go out as onEventValue with value 120, and level events with value 1.
        assertEvent(events.get(1), "buy_item", Collections.singletonMap("item", "sword"), 120);
        Map<String, String> two = new HashMap<>();
        two.put("item", "bow");
        two.put("from", "shop");
        assertEvent(events.get(2), "buy_item", two, 120);
        // Level ids reach UMeng with the "level_" prefix under enter, win or failed.
        assertEvent(events.get(3), "levelAnalysis", Collections.singletonMap("enter", "level_3"), 1);
        assertEvent(events.get(4), "levelAnalysis", Collections.singletonMap("win", "level_3"), 1);
        assertEvent(events.get(5), "levelAnalysis", Collections.singletonMap("failed", "level_4"), 1);
        assertEquals("onEventObject", events.get(6).type);
        assertEquals("gift_pack", events.get(6).eventId);
        assertEquals("p1", events.get(6).params.get("id"));
        // The count from the package JSON stays the number 2 and is not turned into a string.
        assertEquals(2, events.get(6).params.get("count"));
    }

    private static void assertEvent(MobclickAgent.Event event, String id, Map<String, String> params, int value) {
        assertEquals("onEventValue", event.type);
        assertEquals(id, event.eventId);
        assertEquals(params, event.params);
        assertEquals(value, event.value);
    }
}
