package com.zeus.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zeus.core.ZeusCore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The checks a payment passes before the vivo cashier: minors' limits, the re-entry guard, the network. */
@RunWith(RobolectricTestRunner.class)
public class PayChecksTest {

    /**
     * Each callback in order of arrival.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPayListener listener = new OnPayListener() {
        @Override
        public void onPaySuccess(PayOrderInfo info) {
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

    @Test
    public void checksRefuseBeforeTheCashier() {
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.init(activity);

        // minors' pay rules on (remote switch): no real name, or a child under 8, may not pay
        ZeusConfig.getInstance().putValues(Collections.singletonMap("indulgence_pay_switch", true));
        platform.pay(activity, PayTest.product("gem_6", 600), listener);
        ZeusSDK.getInstance().setRealNameCertification(true);
        ZeusSDK.getInstance().setPlayerAge(7);
        platform.pay(activity, PayTest.product("gem_6", 600), listener);
        assertEquals(2, results.size());
        assertEquals("failed 12005", results.get(0));
        assertEquals("failed 12005", results.get(1));

        // an adult reaches the cashier (unpaid); a second call while the first is paying is refused
        ZeusSDK.getInstance().setPlayerAge(30);
        platform.pay(activity, PayTest.product("gem_6", 600), listener);
        // The first payment is still in the cashier, so this one is refused at once and lands at
        // index 2, before the first one's answer.
        platform.pay(activity, PayTest.product("gem_6", 600), listener);
        assertEquals("failed 12008", results.get(2));
        // The cashier answers on another thread, so this waits in real time. Unpaid comes back as
        // 12003.
        Waits.until("cashier answer", () -> results.size() == 4);
        assertEquals("failed 12003", results.get(3));

        // no network
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network. The first payment has already answered, so the re-entry guard does
        // not apply, and the refusal comes at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        platform.pay(activity, PayTest.product("gem_6", 600), listener);
        assertEquals("failed 12006", results.get(4));
    }
}
