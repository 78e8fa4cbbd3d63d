package com.dordevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.login.LoginManager;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.GameStart;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The game's Commons calls, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CommonsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        // The core is marked as initialised before the game starts.
        ZeusCore.setInit();
        GameStart.launch();
        Cocos2dxJavascriptJavaBridge.clearScripts();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void appFactsAndSimpleCalls() {
        assertEquals("vivo", Commons.channelNumber());
        assertEquals("Woods", Commons.getAppName());
        // The version name has the channel appended after two spaces.
        assertEquals("1.0.0  vivo", Commons.getVersionName());
        assertEquals(Integer.valueOf(1), Commons.getVersionCode());
        long now = System.currentTimeMillis() / 1000;
        // The time is in seconds, and a 2 s gap is allowed between the two readings.
        assertTrue(Math.abs(Long.parseLong(Commons.standardTime()) - now) <= 2);
        ZeusConfig.getInstance().putValues(Collections.singletonMap("closeDelay", 4));
        // The config value 4 is returned as the string "4".
        assertEquals("4", Commons.getCloseTime());

        Commons.showToast("hello");
        Screens.idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Commons.share("level 3");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("level 3"));

        Commons.contactUs("phone", "10086");
        assertEquals("tel:10086", shadowOf(app).getNextStartedActivity().getDataString());
        Commons.contactUs("QQ", "12345");
        Intent qq = shadowOf(app).getNextStartedActivity();
        // A QQ contact may start nothing when no activity handles it. If one is started, it
        // carries the number.
        assertTrue(qq == null || qq.getDataString().contains("12345"));

        Commons.moreGame();             // vivo has no game centre page: nothing is started
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Commons.playingGame(true);
    }

    @Test
    public void battleResultsAreBroadcastToTheBattleHost() {
        Commons.battleGame("1", "1500");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the one checked, because earlier broadcasts may come from the
        // start.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.meta.mpg.BATTLE", result.getAction());
        assertEquals(app.getPackageName(), result.getStringExtra("mpg_game_id"));
        assertEquals(1, result.getIntExtra("mpg_battle_type", -1));
        assertEquals("1500", result.getStringExtra("mpg_battle_value"));
        // The result goes out once, not once for each listener.
        assertEquals("the result goes out once", 1, sent.stream().filter(i -> "com.meta.mpg.BATTLE".equals(i.getAction())).count());
    }

    @Test
    public void cashOutScreenAnswersTheJs() {
        // the start's login: the channel login begins 2 s after ZeusPlatform.init asked for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until("the start's login", LoginManager::isLoggedIn);
        Commons.begainCrashOut();
        Commons.cashOut(true, true, false, "20000");
        Screens.openDialogActivity(106);
        Screens.click(Screens.latestDialog(), "zeus_dialog_cash_main_apply");
        Dialog tiers = Screens.latestDialog();
        Screens.click(tiers, "zeus_dialog_cash_apply_type_0");
        Screens.click(tiers, "zeus_dialog_cash_apply_btn");
        Dialog form = Screens.latestDialog();
        ((EditText) Screens.view(form, "zeus_dialog_cash_apply_info_name")).setText("张三");
        ((EditText) Screens.view(form, "zeus_dialog_cash_apply_info_account")).setText("zhangsan@example.com");
        Screens.click(form, "zeus_dialog_cash_apply_info_btn");

        // The cash-out answers the JS twice, first with the start and then with the success.
        Waits.until("cash-out answer", () -> Cocos2dxJavascriptJavaBridge.getScripts().size() == 2);
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        // The order id is taken from the quoted part of the first script, so both scripts must
        // carry the same id.
        String orderId = scripts.get(0).replaceAll(".*\"(.*)\".*", "$1");
        assertEquals("dordevo_callBack.startCashOut(30,\"" + orderId + "\")", scripts.get(0));
        assertEquals("dordevo_callBack.cashOutSuccess(30,\"" + orderId + "\")", scripts.get(1));
    }
}
