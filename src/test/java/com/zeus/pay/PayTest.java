package com.zeus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.standin.PayEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Payment as the game makes it: ZeusPlatform.pay -> ZeusPay -> PayManager -> ViVoPay -> the vivo cashier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Each listener answer is recorded in order; only successes also add their order to paid.
     */
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final List<PayOrderInfo> paid = new ArrayList<>();

    private final OnPayListener listener = new OnPayListener() {
        @Override
        public void onPaySuccess(PayOrderInfo info) {
            paid.add(info);
            results.add("success");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            results.add("failed " + code);
        }

        @Override
        public void onPayCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        // The app key is registered before the server starts, and the platform is initialised only
        // after ZeusCore.setInit.
        PayEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        ZeusCore.setInit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
    }

    @After
    public void tearDown() {
        // The paid flag is static on VivoUnionSDK, so it is reset here and the next test starts
        // with a cashier that does not pay.
        VivoUnionSDK.setTestPaid(false);
        ZeusServerStandIn.stop();
    }

    /** As the game's PaySdk.pay fills them: no order id of its own. */
    static PayParams product(String id, int fen) {
        PayParams params = new PayParams();
        params.setProductId(id);
        params.setProductName("Gems " + id);
        params.setProductDesc("a pack of gems");
        params.setPrice(fen);
        return params;
    }

    @Test
    public void unpaidUntilTheCashierPaysThenTheOrderIsUploaded() {
        ZeusPlatform.getInstance().pay(activity, product("gem_60", 600), listener);
        Waits.until("pay answer", () -> results.size() == 1);
        // With the cashier not paying, pay answers through onPayFailed with 12003 rather than
        // onPayCancel.
        assertEquals("failed 12003", results.get(0));

        VivoUnionSDK.setTestPaid(true);
        ZeusPlatform.getInstance().pay(activity, product("gem_60", 600), listener);
        Waits.until("pay answer", () -> results.size() == 2);
        assertEquals("success", results.get(1));
        PayOrderInfo order = paid.get(0);
        assertEquals("gem_60", order.getProductId());
        // Zeus order ids are "C", 14 digits, "102401006" and 4 digits: 1 + 14 + 9 + 4 = 28
        // characters.
        assertTrue(order.getZeusOrderId(), order.getZeusOrderId().matches("C\\d{14}102401006\\d{4}"));

        // the paid order reaches the server with the vivo order number
        Waits.until("order upload", () -> !PayEndpoints.uploads().isEmpty());
        JSONObject upload = PayEndpoints.uploads().get(0);
        assertEquals(order.getZeusOrderId(), upload.getString("orderId"));
        // The channel order number is "VT" followed by the Zeus order id.
        assertEquals("VT" + order.getZeusOrderId(), upload.getString("channelOrderId"));
        // Prices are in fen: 600 is 6 yuan.
        assertEquals(600, upload.getIntValue("price"));
        assertEquals("vivo", upload.getString("payPlat"));
        // Granting and reporting the order complete keeps it out of later missed-order queries, as
        // the next test shows.
        ZeusPlatform.getInstance().gameReceivePaySuccess(order);
        ZeusPlatform.getInstance().reportOrderComplete(order, true);
    }

    @Test
    public void aPaidOrderStaysMissedUntilReportedComplete() {
        VivoUnionSDK.setTestPaid(true);
        ZeusPlatform.getInstance().pay(activity, product("gem_300", 3000), listener);
        // This waits on paid, not results, since only a success is of use here.
        Waits.until("pay answer", () -> !paid.isEmpty());

        final List<Object> answers = new ArrayList<>();
        OnQueryPayOrderListener query = new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> orders) {
                answers.add(orders);
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                answers.add(code);
            }
        };
        ZeusPlatform.getInstance().queryPayOrderInfo(query);
        Waits.until("query answer", () -> answers.size() == 1);
        // answers holds either the order list or an Integer failure code, so this cast fails if
        // the query failed.
        @SuppressWarnings("unchecked")
        List<PayOrderInfo> missed = (List<PayOrderInfo>) answers.get(0);
        assertEquals(1, missed.size());
        assertEquals(paid.get(0).getZeusOrderId(), missed.get(0).getZeusOrderId());
        assertEquals("gem_300", missed.get(0).getProductId());

        ZeusPlatform.getInstance().reportOrderComplete(missed.get(0), true);
        ZeusPlatform.getInstance().queryPayOrderInfo(query);
        Waits.until("query answer", () -> answers.size() == 2);
        // Once every paid order is reported complete, the query fails with 12001 rather than
        // answering an empty list.
        assertEquals(12001, answers.get(1));
    }
}
