package com.zeus.core.indulgence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IndulgenceManagerTest {

    /**
     * The birth date is in characters 7–14 (2012-06-15). The play-time cache key ends with this
     * ID.
     */
    private static final String MINOR_ID = "440306201206151232";

    @Before
    public void setUp() {
        Map<String, Object> switches = new HashMap<>();
        // Both indulgence switches are on so that the time check and the pay check run.
        switches.put("indulgence_time_switch", true);
        switches.put("indulgence_pay_switch", true);
        ZeusConfig.getInstance().putValues(switches);
        Robolectric.buildActivity(Activity.class).setup();   // the game is in the foreground
        // no curfew now; nobody certified (the cache outlives a test)
        IndulgenceManager.startHour = IndulgenceManager.endHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        RealNameManager.saveCertificationState(false);
        // Clears the ID that certify in another test may have left.
        ZeusCache.getInstance().saveString("real_name_certification_id_card", "");
    }

    @After
    public void tearDown() {
        // The timers and the dialogShowing static outlive a test, so both are reset.
        IndulgenceManager.stopAllTimers();
        IndulgenceManager.dialogShowing = false;
    }

    /**
     * The age is saved apart from the ID, so it need not match MINOR_ID's birth date.
     */
    private static void certify(int age) {
        RealNameManager.saveCertificationState(true);
        RealNameManager.savePlayerAge(age);
        RealNameManager.saveIdCard(MINOR_ID);
    }

    /** The notice the next check shows (ZeusDialogActivity type 103), as its content text. */
    private static String noticeShown() {
        // The check runs on a timer, so this waits for it to start the dialog activity before
        // opening it.
        Waits.until("notice", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Screens.openDialogActivity(103);
        return Screens.text(Screens.latestDialog(), "zeus_dialog_indulgence_content");
    }

    private static void playedToday(int minutes) {
        // This is the key the manager reads: the prefix, today's date, then the ID card. It holds
        // milliseconds.
        String key = "Indulgence_Play_Time_" + DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis())
                + RealNameManager.getIdCard();
        // Minutes are turned into milliseconds, e.g. 95 min = 5,700,000 ms.
        ZeusCache.getInstance().saveLong(key, minutes * 60_000L);
    }

    @Test
    public void curfewShowsTheNoticeUnlessTheGameSaysItIsPlaying() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        IndulgenceManager.startHour = hour;              // the curfew is now
        IndulgenceManager.endHour = (hour + 2) % 24;
        ZeusPlatform.getInstance().setPlayingGame(true);
        IndulgenceManager.restartPayTimer();
        Thread.sleep(3000);                              // the check ran (2 s after the start) and held back
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ZeusPlatform.getInstance().setPlayingGame(false);    // restarts the check
        String content = noticeShown();
        assertTrue(content, content.contains("每日" + (hour == 0 ? "00" : hour) + ":00-")); // midnight reads 00:00
        assertTrue(content, content.contains("不得为未实名认证用户提供游戏服务"));
    }

    @Test
    public void dailyPlayLimitDependsOnCertificationAndHolidays() {
        boolean holiday = DateUtils.isHoliday();
        certify(12);
        // Just past the limit: 95 min is over 1.5 h on a school day, and 185 min is over 3 h on a
        // holiday.
        playedToday(holiday ? 185 : 95);
        IndulgenceManager.restartPayTimer();
        String content = noticeShown();
        assertTrue(content, content.contains("您今日已累计游戏" + (holiday ? "3" : "1.5") + "小时，已达到未成年人"));
        assertEquals("请合理安排游戏时间，注意休息。", Screens.text(Screens.latestDialog(), "zeus_dialog_indulgence_item_2"));
    }

    @Test
    public void anUncertifiedPlayerGetsOneHour() {
        // 65 min is past the one-hour limit for an uncertified player.
        playedToday(65);
        IndulgenceManager.restartPayTimer();
        String content = noticeShown();
        assertTrue(content, content.contains("您今日已累计游戏1小时，未实名认证用户"));
    }

    /** canPay's notices come 1 s later; each is closed like a user would. */
    private static String payNotice() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity host = Screens.openDialogActivity(103);
        Dialog dialog = Screens.latestDialog();
        String content = Screens.text(dialog, "zeus_dialog_indulgence_content");
        // Closing the notice finishes its host activity.
        Screens.click(dialog, "zeus_dialog_indulgence_close");
        assertTrue(host.isFinishing());
        return content;
    }

    @Test
    public void canPayKeepsTheAgeBandLimits() {
        certify(12);
        IndulgenceManager.onPlayStart();                 // loads the age bands
        // The bands load asynchronously. For under 16 the band allows 200 a month and 50 a time.
        Waits.until("age bands", () -> IndulgenceManager.getMonthlyPayLimit() == 200);
        assertEquals(50, IndulgenceManager.getSinglePayLimit(), 0);

        // The single-payment limit is inclusive: 50 passes and 60 fails.
        assertTrue(IndulgenceManager.canPay(50));
        assertFalse(IndulgenceManager.canPay(60));
        assertTrue(payNotice().contains("未满16周岁的用户单次充值金额不得超过50元"));
        // 180 already this month plus 30 makes 210, which is over the 200 monthly limit.
        IndulgenceManager.recordPayAmount(180);
        assertFalse(IndulgenceManager.canPay(30));
        assertTrue(payNotice().contains("未满16周岁的用户每月充值金额不得超过200元"));

        // Under 8, no payment is allowed, whatever the amount.
        RealNameManager.savePlayerAge(7);
        assertFalse(IndulgenceManager.canPay(1));
        assertTrue(payNotice().contains("未满8周岁的用户提供充值服务"));
        RealNameManager.saveCertificationState(false);
        assertFalse(IndulgenceManager.canPay(1));
        assertTrue(payNotice().contains("未实名认证的用户提供充值服务"));
        // At 18 and over, no limit applies.
        certify(18);
        assertTrue(IndulgenceManager.canPay(10000));
    }
}
