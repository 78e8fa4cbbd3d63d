package com.zeus.core.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cashout.CashOutManager;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.login.LoginManager;
import com.zeus.pay.api.OnCashOutStateListener;
import com.zeus.pay.api.entity.CashOutItemInfo;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashOutManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        ZeusHttp.init(app);
        // Login comes first: cashOuts is looked up by the token it yields.
        LoginManager.startAutoLogin();
        Waits.until("login", LoginManager::isLoggedIn);
        CashOutManager.saveCashOutTimes(0);   // the cache outlives a test
        // Each callback is recorded as "kind cash orderId", which the test splits to recover the
        // order id.
        ZeusPlatform.getInstance().addOnCashOutStateListener(new OnCashOutStateListener() {
            @Override
            public void onCashOutRequestStart(CashOutItemInfo info, String orderId) {
                events.add("start " + info.getCash() + " " + orderId);
            }

            @Override
            public void onCashOutSuccess(CashOutItemInfo info, String orderId) {
                events.add("success " + info.getCash() + " " + orderId);
            }

            @Override
            public void onCashOutFailed(int code, String message, CashOutItemInfo info, String orderId) {
                events.add("failed " + info.getCash() + " " + orderId + " " + code);
            }
        });
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    /**
     * Cash is in fen and the flag marks a tier open. 30 shows as "0.3 元" and 100 as "1.0 元". The
     * closed 500 tier shows disabled in the third slot.
     */
    private static ArrayList<CashOutItemInfo> tiers() {
        return new ArrayList<>(Arrays.asList(new CashOutItemInfo(3, 500, false),
                new CashOutItemInfo(2, 100, true), new CashOutItemInfo(1, 30, true)));
    }

    /** Opens the cash-out screen, picks the second tier and applies with a name and account. */
    private Activity applyForSecondTier(String name, String account) {
        ZeusPlatform.getInstance().showCashOutUI(1234, tiers());
        Activity host = Screens.openDialogActivity(106);
        Dialog main = Screens.latestDialog();
        // 1234 fen shows as "¥ 12.34".
        assertEquals("¥ 12.34", Screens.text(main, "zeus_dialog_cash_main_amount"));
        Screens.click(main, "zeus_dialog_cash_main_apply");

        Dialog tiers = Screens.latestDialog();
        assertEquals("0.3 元", Screens.text(tiers, "zeus_dialog_cash_apply_type_0"));
        assertEquals("1.0 元", Screens.text(tiers, "zeus_dialog_cash_apply_type_1"));
        assertFalse("a closed tier can't be chosen", Screens.view(tiers, "zeus_dialog_cash_apply_type_2").isEnabled());
        Screens.click(tiers, "zeus_dialog_cash_apply_type_1");
        Screens.click(tiers, "zeus_dialog_cash_apply_btn");

        Dialog form = Screens.latestDialog();
        ((EditText) Screens.view(form, "zeus_dialog_cash_apply_info_name")).setText(name);
        ((EditText) Screens.view(form, "zeus_dialog_cash_apply_info_account")).setText(account);
        Screens.click(form, "zeus_dialog_cash_apply_info_btn");
        return host;
    }

    @Test
    public void cashOutScreenSubmitsTheChosenTierToTheServer() {
        Activity host = applyForSecondTier("张三", "zhangsan@example.com");
        Waits.until("cash out result", () -> events.size() == 2);

        // The order id is the third word of "start 100 <id>".
        String orderId = events.get(0).split(" ")[2];
        assertEquals(Arrays.asList("start 100 " + orderId, "success 100 " + orderId), events);
        List<JSONObject> kept = CoreEndpoints.cashOuts(LoginManager.getThirdToken(app));
        assertEquals(1, kept.size());
        assertEquals(orderId, kept.get(0).getString("cpBizNo"));
        assertEquals("张三", kept.get(0).getString("payeeName"));
        assertEquals(100, kept.get(0).getIntValue("amount"));
        // The saved count goes from 0 to 1 after the success.
        assertEquals(1, CashOutManager.getCashOutTimes());
        assertTrue("the screen closes", host.isFinishing());

        // at once again: refused (5 s between cash-outs), and the game hears of it
        events.clear();
        applyForSecondTier("张三", "zhangsan@example.com");
        Waits.until("second result", () -> events.size() == 2);
        // 13004 still reports the chosen cash and an order id. The server keeps only the first
        // cash-out.
        assertTrue(events.get(1), events.get(1).startsWith("failed 100 ") && events.get(1).endsWith(" 13004"));
        assertEquals("提现调用太频繁", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CoreEndpoints.cashOuts(LoginManager.getThirdToken(app)).size());
    }

    @Test
    public void noApplyIsLeftAfterFiveCashOutsToday() {
        // Five cash-outs today leave none: the tips show 0 and applying is disabled.
        CashOutManager.saveCashOutTimes(5);
        ZeusPlatform.getInstance().showCashOutUI(1234, tiers());
        Activity host = Screens.openDialogActivity(106);
        Dialog main = Screens.latestDialog();
        Screens.click(main, "zeus_dialog_cash_main_apply");
        Dialog tiers = Screens.latestDialog();
        assertEquals("今日还剩0次提现机会", Screens.text(tiers, "zeus_dialog_cash_apply_count_tips"));
        assertFalse(Screens.view(tiers, "zeus_dialog_cash_apply_btn").isEnabled());

        // back, and back again: the screen closes
        Screens.click(tiers, "zeus_dialog_cash_apply_back");
        // The first back returns to the main dialog; the second finishes the host activity.
        Screens.click(main, "zeus_dialog_cash_main_back");
        assertTrue(host.isFinishing());
    }
}
