package com.zeus.core.cashout;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.login.LoginManager;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutOrderInfo;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ZeusPlatform.cashOut / queryCashOutOrderResult / queryCashOutHistoryList (cashout.CashOutManager). */
@RunWith(RobolectricTestRunner.class)
public class CashOutApiTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        ZeusHttp.init(app);
        LoginManager.startAutoLogin();
        Waits.until("login", LoginManager::isLoggedIn);
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    private static CashOutInfo info(String orderId, String name, String account, int cash) {
        CashOutInfo info = new CashOutInfo();
        info.setOrderId(orderId);
        info.setRealName(name);
        info.setAccount(account);
        info.setCash(cash);
        info.setReason("Woods-vivo-1.0");
        return info;
    }

    /**
     * Results are cleared first, so results.get(0) is the answer to this call.
     */
    private String cashOut(CashOutInfo info) {
        results.clear();
        ZeusPlatform.getInstance().cashOut(info, new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo info) {
                results.add("success " + info.getOrderId());
            }

            @Override
            public void onFailed(int code, String msg, CashOutInfo info) {
                results.add(code + " " + msg);
            }
        });
        Waits.until("cash out", () -> !results.isEmpty());
        return results.get(0);
    }

    private String queryOrder(String orderId) {
        results.clear();
        ZeusPlatform.getInstance().queryCashOutOrderResult(orderId, new OnQueryCashOutOrderListener() {
            @Override
            public void onSuccess(CashOutOrderInfo info) {
                results.add(info.getOrderId() + " " + info.getCash());
            }

            @Override
            public void onFailed(int code, String msg, String orderId) {
                results.add(String.valueOf(code));
            }
        });
        Waits.until("order", () -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void aValidCashOutIsKeptByTheServerAndAnsweredInQueries() {
        // Each invalid input gets its own code and message. Checked here: null info, an account
        // with a space, a name not in Chinese, an order id with a hyphen, and 9 fen.
        assertEquals("13001 提现信息不能为空", cashOut(null));
        assertEquals("13001 提现账号错误", cashOut(info("T1", "李四", "li si", 100)));
        assertEquals("13001 账号真实姓名错误", cashOut(info("T1", "Li Si", "lisi", 100)));
        assertEquals("13002 提现订单id错误", cashOut(info("T-1", "李四", "lisi", 100)));
        assertEquals("13003 提现金额错误", cashOut(info("T1", "李四", "lisi", 9)));
        // Only this call is accepted; its order id comes back in the success.
        assertEquals("success T1001", cashOut(info("T1001", "李四", "lisi_01@example.com", 250)));
        // 10 fen passes the amount check, since it reaches the frequency check right after the
        // success and is refused with 13004.
        assertEquals("13004 提现调用太频繁", cashOut(info("T1002", "李四", "lisi", 10)));
        // None of the refused calls were kept by the server.
        assertEquals(1, CoreEndpoints.cashOuts(LoginManager.getThirdToken(app)).size());

        assertEquals("T1001 250", queryOrder("T1001"));
        // An unknown order id answers 13005.
        assertEquals("13005", queryOrder("T9999"));
        results.clear();
        ZeusPlatform.getInstance().queryCashOutHistoryList(new OnQueryCashOutHistoryListener() {
            @Override
            public void onSuccess(List<CashOutOrderInfo> list) {
                results.add(list.size() + " " + list.get(0).getOrderId() + " " + list.get(0).getCash());
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add(String.valueOf(code));
            }
        });
        Waits.until("history", () -> !results.isEmpty());
        // The history holds only the accepted order, with its 250 fen.
        assertEquals("1 T1001 250", results.get(0));
    }
}
