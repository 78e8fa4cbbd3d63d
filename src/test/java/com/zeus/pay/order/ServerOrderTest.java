package com.zeus.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.ZeusCore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.login.LoginManager;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.order.server.OrderIdGenerator;
import com.zeus.pay.order.server.ServerOrderClient;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.PayEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Server ordering (ZEUS_SDK_SERVER_ORDER, off in the shipped settings): PayManager.pay hands the order to
 * ServerOrderClient with an OrderCallback that goes on to the channel pay; that step is taken here as it takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerOrderTest {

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
            // The message goes into the result so the exact failure text can be asserted.
            results.add("failed " + code + " " + msg);
        }

        @Override
        public void onPayCancel() {
            results.add("cancel");
        }
    };

    @After
    public void tearDown() {
        VivoUnionSDK.setTestPaid(false);
        ZeusServerStandIn.stop();
    }

    /** The PayInfo PayManager.pay builds for a server order (center order id, offline vivo payload "v2"). */
    private static PayInfo order(String productId, int fen) {
        PayParams params = new PayParams();
        params.setProductId(productId);
        params.setProductName("Gems");
        params.setProductDesc("a pack of gems");
        params.setPrice(fen);
        // The payload "v2" is set as PayManager.pay sets it for a server order.
        params.setDeveloperPayload("v2");
        PayInfo payInfo = new PayInfo();
        payInfo.setPayParams(params);
        // This reads the app and channel id from ZeusSDK, so order is only called after
        // ZeusPlatform.init.
        payInfo.setZeusOrderId(OrderIdGenerator.generateOrderId(
                ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId()));
        return payInfo;
    }

    @Test
    public void theOrderIsSignedAndCreatedOnTheServerThenPaid() throws Exception {
        // The server is not started yet, so the first request below could not reach it even with a
        // token.
        CoreEndpoints.addApp("woods_vivo_key");
        PayEndpoints.addApp("woods_vivo_key");
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);

        // not logged in: no token, no request
        PayInfo first = order("gem_60", 600);
        // OrderCallback goes on to the channel pay when the server answers, and reports failures
        // to listener.
        ServerOrderClient.requestOrder(first, new OrderCallback(first, listener));
        // The tokenless failure is posted to the main looper; running it here makes the answer
        // available without waiting.
        shadowOf(Looper.getMainLooper()).idle();
        // 12007 wraps the inner failure, code -2, and both messages appear in the text.
        assertEquals("failed 12007 [order to server failed] code=-2,msg=[order to server failed] token is null",
                results.get(0));

        ZeusServerStandIn.start();
        ZeusPlatform.getInstance().login(activity, null);
        // The 2 s of looper time fire the delayed channel login; the wait then covers its network
        // round trip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the channel login starts after 2 s
        Waits.until("login", LoginManager::isLoggedIn);

        VivoUnionSDK.setTestPaid(true);
        PayInfo payInfo = order("gem_60", 600);
        ServerOrderClient.requestOrder(payInfo, new OrderCallback(payInfo, listener));
        Waits.until("pay answer", () -> results.size() == 2);
        assertEquals("success", results.get(1));
        assertEquals(payInfo.getZeusOrderId(), paid.get(0).getZeusOrderId());

        // the server got the order with its sign; its answer went on to the channel as the pass-through extension
        JSONObject created = PayEndpoints.orders().get(payInfo.getZeusOrderId());
        assertEquals("600", created.getString("money"));
        assertEquals("gem_60", created.getString("productID"));
        // The sign is checked only for its length of 32 characters.
        assertEquals(32, created.getString("sign").length());
        // The extension handed to the channel is the server's answer, which carries the order id.
        assertTrue(payInfo.getExtension(), payInfo.getExtension().contains(payInfo.getZeusOrderId()));
        assertEquals(1, PayEndpoints.orders().size());   // the order without a token never went out
        Waits.until("order upload", () -> !PayEndpoints.uploads().isEmpty());
        assertEquals(payInfo.getZeusOrderId(), PayEndpoints.uploads().get(0).getString("orderId"));
    }
}
