package com.dordevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.ZeusCore;
import com.zeus.standin.PayEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.GameStart;
import com.zeus.testing.Waits;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's pay and cd-key calls, from the start, answered to the JS. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    @Before
    public void setUp() throws Exception {
        PayEndpoints.addApp("woods_vivo_key");
        PayEndpoints.putCdKey("WOODS-GIFT-2024", "gem_pack_10");
        ZeusServerStandIn.start();
        ZeusCore.setInit();
        GameStart.launch();
        Cocos2dxJavascriptJavaBridge.clearScripts();
    }

    @After
    public void tearDown() {
        // The paid flag is reset so the next test starts with a cashier that answers unpaid.
        VivoUnionSDK.setTestPaid(false);
        ZeusServerStandIn.stop();
    }

    @Test
    public void payAnswersTheJsOnlyWhenPaid() {
        // This unpaid order must stay unanswered. The count of one script below depends on it.
        PaySdk.pay(1, 600, "gem_60", "Gems", "a pack of gems");    // the cashier answers unpaid
        VivoUnionSDK.setTestPaid(true);
        PaySdk.pay(1, 600, "gem_60", "Gems", "a pack of gems");
        Waits.until("paymentCallBack", () -> !Cocos2dxJavascriptJavaBridge.getScripts().isEmpty());
        assertEquals("only the paid order is answered", 1, Cocos2dxJavascriptJavaBridge.getScripts().size());
        String script = Cocos2dxJavascriptJavaBridge.getScripts().get(0);
        assertTrue(script, script.startsWith("dordevo_callBack.paymentCallBack(10,") && script.endsWith(");"));
        // The order's JSON sits between the first comma and the closing ");". For example,
        // "paymentCallBack(10,{...});" gives "{...}".
        JSONObject order = JSON.parseObject(script.substring(script.indexOf(',') + 1, script.length() - 2));
        assertEquals("gem_60", order.getString("productId"));
    }

    @Test
    public void cdKeyExchangeAnswersTheJs() {
        PaySdk.cdkExChange("WOODS-GIFT-2024");
        Waits.until("cdkExchangeCallBack", () -> !Cocos2dxJavascriptJavaBridge.getScripts().isEmpty());
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        assertEquals("dordevo_callBack.cdkExchangeCallBack(10000,gem_pack_10);", scripts.get(0));

        PaySdk.cdkExChange("NOSUCH-KEY-0001");
        // The first answer is already in the list, so this waits for a second one.
        Waits.until("the refusal", () -> Cocos2dxJavascriptJavaBridge.getScripts().size() == 2);
        assertEquals("dordevo_callBack.cdkExchangeCallBack(1104,null);", Cocos2dxJavascriptJavaBridge.getScripts().get(1));
    }
}
