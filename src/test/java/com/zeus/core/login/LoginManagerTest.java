package com.zeus.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.userportrait.UserType;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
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

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    @Test
    public void platformInitLogsInSilentlyAndRunsTheAfterLoginWork() {
        // This is set before init, because login follows init and the portrait is fetched after
        // login.
        CoreEndpoints.putUserPortrait(DeviceUuid.getUuid(app), 600, true, false, "payer");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusCore.setInit();
        ZeusPlatform.getInstance().init(activity);
        // the channel (vivo) login runs 2 s after init, then the SDK's own login to the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // idleFor lets the 2 s delay pass, but the server round trip still needs a real-time wait.
        Waits.until("login", LoginManager::isThirdLogin);

        String token = LoginManager.getThirdToken(app);
        Long userId = CoreEndpoints.userIdOfToken(token);
        assertNotNull("the token the server issued is saved", userId);
        assertEquals(userId.longValue(), ZeusPlatform.getInstance().getUserId());
        assertTrue(LoginManager.isLoggedIn());

        // after login: the device report, the user portrait, then the privacy policy screen
        Waits.until("device report", () -> !CoreEndpoints.deviceReports().isEmpty());
        // The first report carries this device's UUID as deviceId.
        JSONObject report = CoreEndpoints.deviceReports().get(0);
        assertEquals(DeviceUuid.getUuid(app), report.getString("deviceId"));
        Waits.until("portrait", () -> UserPortraitManager.getPayAmount() == 600);
        assertEquals(UserType.WHITELIST, UserPortraitManager.getUserType());
        // Type 102 is the privacy policy dialog activity (see PrivacyPolicyManagerTest).
        assertEquals(102, Screens.nextStartedActivity().getIntExtra("DIALOG_TYPE", 0));
    }
}
