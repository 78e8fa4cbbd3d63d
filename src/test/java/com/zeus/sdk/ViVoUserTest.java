package com.zeus.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What the game asks of the vivo user plug-in besides login: forum, the no-op calls, and exit through vivo. */
@RunWith(RobolectricTestRunner.class)
public class ViVoUserTest {

    private Activity activity;

    @Before
    public void setUp() {
        ZeusCore.setInit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
    }

    /**
     * Only lines logged under ViVoSDK's class name as tag are searched.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViVoSDK.class.getName())) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void forumAsksVivoAndTheRestAreNoOpsOnVivo() {
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.gameForum();
        shadowOf(Looper.getMainLooper()).idle();
        // there is no vivo service app here: the community answers "none"
        assertTrue(logged("[vivo community] success=false"));

        ExtraPlayerInfo player = new ExtraPlayerInfo();
        // The type is set only so that the player info is not empty.
        player.setType(1);
        platform.submitPlayerInfo(player);
        platform.gameRecommend(new RecommendParams());
        platform.leisureGameSubject();
        platform.sendGameInfo(1, "level=3");
        // Idling lets any posted toast appear before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // the vivo plug-in takes them silently (the default plug-in would toast its check of the player info)
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("submitPlayerInfo"));
    }
}
