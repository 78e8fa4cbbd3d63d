package com.zeus.user.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Waits;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.activities.entity.GoldInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Gold: the amount per gift comes from remote config; giving and querying go to the channel, which vivo lacks. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    private final List<String> results = new ArrayList<>();

    @Test
    public void giveGoldNumFromRemoteConfigAndTheVivoChannelRefusesGold() {
        ZeusCore.setInit();
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.init(Robolectric.buildActivity(Activity.class).setup().get());
        // give_gold maps each aid to the gold given per gift.
        ZeusConfig.getInstance().putValues(Collections.singletonMap("give_gold",
                "[{\"aid\":\"act_spring\",\"giveGoldNumEveryTime\":30},{\"aid\":\"act_summer\",\"giveGoldNumEveryTime\":50}]"));
        assertEquals(30, platform.getGiveGoldNum("act_spring"));
        assertEquals(50, platform.getGiveGoldNum("act_summer"));
        // An aid that is not listed gives 0, and so does an empty one.
        assertEquals(0, platform.getGiveGoldNum("act_winter"));
        assertEquals(0, platform.getGiveGoldNum(""));

        OnGiveGoldListener give = new OnGiveGoldListener() {
            @Override
            public void onSuccess() {
                results.add("given");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("give failed " + code + " " + msg);
            }
        };
        platform.giveGold("act_spring", 30, give);
        // Called second but refused within the call (num <= 0), so its failure lands first in
        // results.
        platform.giveGold("act_spring", 0, give);
        platform.queryGold("act_spring", "coin", new OnQueryGoldListener() {
            @Override
            public void onSuccess(GoldInfo info) {
                results.add("gold " + info);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("query failed " + code + " " + msg);
            }
        });
        // Three answers: two from giveGold and one from queryGold.
        Waits.until("gold answers", () -> results.size() == 3);
        // a bad amount is refused at once; the channel's answer comes a turn later
        assertEquals("give failed -2 [give gold failed] aid is null or num <= 0", results.get(0));
        // The result itself is the assertion message, so a failure shows what the channel said.
        assertTrue(results.get(1), results.get(1).startsWith("give failed -2") && results.get(1).contains("don't support"));
        assertTrue(results.get(2), results.get(2).startsWith("query failed -2") && results.get(2).contains("don't support"));
    }
}
