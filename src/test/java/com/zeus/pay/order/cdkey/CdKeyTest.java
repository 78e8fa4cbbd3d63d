package com.zeus.pay.order.cdkey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.callback.RequestCallback;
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

/** Redeeming a cd-key as the game's PaySdk.cdkExChange does: ZeusPlatform.useCdKey -> CdKeyManager -> server. */
@RunWith(RobolectricTestRunner.class)
public class CdKeyTest {

    private final List<String> results = new ArrayList<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String productId) {
            results.add("success " + productId);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        PayEndpoints.addApp("woods_vivo_key");
        // The server maps this key to the product id the success callback receives.
        PayEndpoints.putCdKey("WOODS-GIFT-2024", "gem_pack_10");
        ZeusServerStandIn.start();
        ZeusCore.setInit();
        ZeusPlatform.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void aKnownKeyGivesItsProductOnce() {
        ZeusPlatform.getInstance().useCdKey("WOODS-GIFT-2024", callback);
        Waits.until("cd key answer", () -> results.size() == 1);
        assertEquals("success gem_pack_10", results.get(0));

        // used up, and a key the server doesn't know
        ZeusPlatform.getInstance().useCdKey("WOODS-GIFT-2024", callback);
        // A key already used and a key the server does not know both fail with 1104, so the code
        // cannot tell them apart.
        Waits.until("cd key answer", () -> results.size() == 2);
        ZeusPlatform.getInstance().useCdKey("NOSUCH-KEY-0001", callback);
        Waits.until("cd key answer", () -> results.size() == 3);
        assertEquals("failed 1104", results.get(1));
        assertEquals("failed 1104", results.get(2));
    }

    @Test
    public void aKeyOfTheWrongLengthIsRefusedWithoutARequest() {
        // answered on the spot: no request went out
        ZeusPlatform.getInstance().useCdKey("ABCDEFG", callback);
        ZeusPlatform.getInstance().useCdKey("", callback);
        // There is no wait: both refusals arrive synchronously inside useCdKey.
        assertEquals(2, results.size());
        assertEquals("failed 1104", results.get(0));
        assertEquals("failed 1104", results.get(1));
    }
}
