package com.zeus.analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.zeus.analytics.umeng.params.UMengParamsHolder;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZeusAnalyticsTest {

    /**
     * Arguments are key, value pairs. An odd count throws on the last key.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gameEventsReachTheUMengPlugin() throws Exception {
        // the plug-in was set up at launch from the encoded asset zeus_umeng_analytics_params
        String plain = new String(Files.readAllBytes(Paths.get("src/main/config/zeus_umeng_analytics_params")), StandardCharsets.UTF_8);
        // The decoded params at launch must carry the same UMeng app key as the plain file. The
        // relative path resolves against the tests' working directory.
        assertEquals(JSON.parseObject(plain).getString("UMengAppKey"), UMengParamsHolder.getParams().getString("UMengAppKey"));

        // the calls of com.dordevo.sdk.Analysis
        ZeusAnalytics analytics = ZeusAnalytics.getInstance();
        // Each call is tagged with the UMeng call it is expected to become. The first is refused
        // and must produce nothing.
        analytics.customEvent("bad id!");                                                   // refused: not [A-Za-z0-9_]
        analytics.customEvent("open_shop");                                                 // countEvent
        analytics.customEventValue("buy_item", map("item", "sword"), 120);                  // customEventAnalytics
        analytics.customEventValue("buy_item", map("item", "bow", "from", "shop"), 120);
        analytics.customEventValue("levelAnalysis", map("enter", "level_3"), 1);            // startLevel
        analytics.customEventValue("levelAnalysis", map("win", "level_3"), 1);              // finishLevel
        analytics.customEventValue("levelAnalysis", map("failed", "level_4"), 1);           // failLevel
        analytics.customEventObject("gift_pack", (Map<String, Object>) JSON.parse("{\"id\":\"p1\",\"count\":2}")); // packageEventAnalytics
        // The wait is for at least 7 and the assertion for exactly 7, so an event from the refused
        // id would fail.
        Waits.until("7 UMeng events", () -> MobclickAgent.getEvents().size() >= 7);

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        assertEquals(7, events.size());
        // A count event carries no params and value 0.
        assertEvent(events.get(0), "onEvent", "open_shop", null, 0);
        assertEvent(events.get(1), "onEventValue", "buy_item", map("item", "sword"), 120);
        assertEvent(events.get(2), "onEventValue", "buy_item", map("item", "bow", "from", "shop"), 120);
        assertEvent(events.get(3), "onEventValue", "levelAnalysis", map("enter", "level_3"), 1);
        assertEvent(events.get(4), "onEventValue", "levelAnalysis", map("win", "level_3"), 1);
        assertEvent(events.get(5), "onEventValue", "levelAnalysis", map("failed", "level_4"), 1);
        assertEquals("onEventObject", events.get(6).type);
        assertEquals("gift_pack", events.get(6).eventId);
        assertEquals("p1", events.get(6).params.get("id"));
        // The parsed count stays a number, not text.
        assertEquals(2, events.get(6).params.get("count"));
    }

    /**
     * Null params means the event must carry none.
     */
    private static void assertEvent(MobclickAgent.Event event, String type, String id, Map<String, String> params, int value) {
        assertEquals(type, event.type);
        assertEquals(id, event.eventId);
        if (params == null) {
            assertNull(event.params);
        } else {
            assertEquals(params, event.params);
        }
        assertEquals(value, event.value);
    }
}
