package com.zeus.analytics.manager;

import static com.zeus.analytics.CacheDb.rows;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.LoginEventInfo.LoginEvent;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PayEvent.PayEventType;
import com.zeus.core.utils.DateUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.user.api.ChannelUserAnalytics;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Drives login and pay events through the channel analytics entry points, then checks the cached
 * event rows and the counters in the user and daily tables.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPayEventsTest {

    private static void login(LoginEvent event, String userId) {
        LoginEventInfo info = new LoginEventInfo();
        info.setUserId(userId);
        info.setLoginEvent(event);
        ChannelUserAnalytics.analytics(info);
    }

    private static void pay(PayEventType type, String productId, int price) {
        PayEvent event = new PayEvent();
        event.setPayEvent(type);
        event.setPayPlatform("vivo");
        event.setPayScene("shop");
        event.setZeusOrderId("z_" + productId);
        event.setGameOrderId("g_" + productId);
        event.setProductId(productId);
        event.setProductName("Gems");
        event.setPrice(price);
        ChannelPayAnalytics.analytics(event);
    }

    private static List<Map<String, String>> cached(String category) {
        return rows("SELECT * FROM es_event_cache WHERE event_category = ? ORDER BY _id", category);
    }

    private static JSONObject info(Map<String, String> row) {
        return JSON.parseObject(row.get("event_info"));
    }

    @Test
    public void loginAndPayEventsAreCachedAndCounted() {
        // The launch writes the single user row. The user id and recharge totals checked later are
        // updates to that row, so it must exist first.
        Waits.until("the launch's user row", () -> rows("SELECT * FROM zeus_user_info").size() == 1);

        login(LoginEvent.LOGIN, "");                       // LoginManager.auth
        login(LoginEvent.LOGIN_CHANNEL_SUCCESS, "ch_7");   // channel login: no log row, no user id yet
        login(LoginEvent.LOGIN_SUCCESS, "u_42");
        // Three login events arrive but only two rows are expected. Waiting on the count makes the
        // read below see both rows in _id order.
        Waits.until("2 login rows", () -> cached("login_log").size() == 2);
        List<Map<String, String>> logins = cached("login_log");
        assertEquals("login", info(logins.get(0)).getString("e"));
        assertEquals("login_success", info(logins.get(1)).getString("e"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info(logins.get(1)).getString("package"));
        Waits.until("user id", () -> "u_42".equals(rows("SELECT user_id FROM zeus_user_info").get(0).get("user_id")));

        pay(PayEventType.CHECKOUT_CHANNEL, "gem_60", 600);  // no payment yet
        pay(PayEventType.CHANNEL_SUCCESS, "gem_60", 600);
        // Waiting here makes the gem_60 success land before gem_30. With rows read in _id order,
        // the running totals then go 1/600 and then 2/900.
        Waits.until("2 pay rows", () -> cached("iap_log").size() == 2);
        pay(PayEventType.CHANNEL_SUCCESS, "gem_30", 300);
        Waits.until("3 pay rows", () -> cached("iap_log").size() == 3);

        List<Map<String, String>> pays = cached("iap_log");
        assertEquals("checkout_channel", info(pays.get(0)).getString("e"));
        JSONObject first = info(pays.get(1));
        assertEquals("channel_success", first.getString("e"));
        assertEquals("z_gem_60", first.getString("oid"));
        assertEquals("g_gem_60", first.getString("cp_oid"));
        assertEquals("vivo", first.getString("plat"));
        assertEquals(600, (int) first.getInteger("money"));
        // The checkout row before it adds nothing to the totals, so the first success counts 1
        // payment of 600.
        assertEquals(1, (int) first.getInteger("today_pay_count"));
        assertEquals(600, (int) first.getInteger("today_pay_money"));
        JSONObject second = info(pays.get(2));
        // Only the two channel successes count: 600 + 300 = 900 today, and 2 payments in the
        // lifetime count.
        assertEquals(2, (int) second.getInteger("lt_pay_count"));
        assertEquals(2, (int) second.getInteger("today_pay_count"));
        assertEquals(900, (int) second.getInteger("today_pay_money"));

        Map<String, String> user = rows("SELECT * FROM zeus_user_info").get(0);
        assertEquals("u_42", user.get("user_id"));
        assertEquals("2", user.get("total_recharge_count"));
        List<Map<String, String>> days = rows("SELECT * FROM zeus_everyday_info");
        assertEquals(1, days.size());
        // One daily row, keyed by today's date, holds both payments.
        assertEquals(DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis()), days.get(0).get("date"));
        assertEquals("2", days.get(0).get("today_recharge_count"));
        assertEquals("900", days.get(0).get("today_recharge_money"));
    }
}
