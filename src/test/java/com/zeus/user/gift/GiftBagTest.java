package com.zeus.user.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.login.LoginManager;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.PayEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gift bags: the server's list is merged into the kept one and confirmed; gifts the game hands out are dropped.
 * GiftBagManager asks the server only on the oppo channels, so the list is asked for here as it would ask.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBagTest {

    /**
     * Each answer is one line such as "g1x2 g2x1", in the order the list gives. An empty list
     * gives "".
     */
    private final List<String> results = new ArrayList<>();
    private final OnGiftBagListener listener = new OnGiftBagListener() {
        @Override
        public void onSuccess(List<GiftBagInfo> gifts) {
            StringBuilder sb = new StringBuilder();
            for (GiftBagInfo gift : gifts) {
                sb.append(gift.getGiftId()).append('x').append(gift.getCount()).append(' ');
            }
            results.add(sb.toString().trim());
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code + " " + msg);
        }
    };

    private String token;

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        PayEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
        // logged in: the list is asked for with the channel account's token, as GiftBagManager does
        ZeusPlatform.getInstance().login(activity, null);
        // The channel login starts 2 s after it is asked for, so the clock is moved on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until("login", LoginManager::isLoggedIn);
        token = LoginManager.getCachedLoginInfo().getAccount().getToken();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    private void requestList(int answers) {
        // CashOutApi is called directly because the vivo build's getGiftBagList refuses without
        // asking the server.
        CashOutApi.requestGiftBagList(token, "role7", "s1", new GiftBagListCallback(listener));
        Waits.until("gift bag list", () -> results.size() == answers);
    }

    private static GiftBagInfo gift(String id) {
        GiftBagInfo info = new GiftBagInfo();
        info.setGiftId(id);
        return info;
    }

    @Test
    public void listedGiftsAreConfirmedMergedAndDroppedWhenHandedOut() {
        // the vivo build doesn't ask the server
        ZeusPlatform.getInstance().getGiftBagList("role7", "s1", listener);
        // The refusal comes within the call, before any server request.
        assertEquals("failed -1 channel don't support.", results.get(0));

        PayEndpoints.putGiftBags("role7", "s1", "[{\"giftId\":\"g1\",\"count\":2},{\"giftId\":\"g2\",\"count\":1}]");
        requestList(2);
        assertEquals("g1x2 g2x1", results.get(1));
        // Confirmation clears the server's entry for this role and server. The next step waits for
        // it, so new gifts are put on an empty entry.
        Waits.until("confirmed", () -> PayEndpoints.giftBags("role7", "s1") == null);

        // new gifts add to the ones the game hasn't handed out yet
        PayEndpoints.putGiftBags("role7", "s1", "[{\"giftId\":\"g1\",\"count\":1},{\"giftId\":\"g3\",\"count\":4}]");
        requestList(3);
        // Kept g1x2 g2x1 plus new g1x1 g3x4 gives g1x3 and g3x4, with the kept g2x1 after them.
        assertEquals("g1x3 g3x4 g2x1", results.get(2));
        Waits.until("confirmed", () -> PayEndpoints.giftBags("role7", "s1") == null);

        // handed out: g1 and g2 are gone; with nothing new on the server the kept list answers
        ZeusPlatform.getInstance().giftBagSuccess(Arrays.asList(gift("g1"), gift("g2")));
        // giftBagSuccess updates the kept list in the cache some time later, so the test waits
        // until g1 has left it.
        Waits.until("gifts dropped", () -> !ZeusCache.getInstance().getString("user_gift_bag_list").contains("g1"));
        requestList(4);
        // Nothing is on the server, so the kept list answers without g1 and g2.
        assertEquals("g3x4", results.get(3));
    }
}
