package com.zeus.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.zeus.core.callback.Callback;
import com.zeus.core.http.ZeusHttp;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;
import com.zeus.user.api.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoginManager.auth with no channel plug-in up: the device login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginTest {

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
    public void deviceLoginKeepsTheUserOfTheDevice() {
        // The client is set up inside the test, after setUp has started the server.
        ZeusHttp.init(app);
        // An array, so that the anonymous callback can write the result.
        final String[] result = new String[1];
        // no channel plug-in is up (the platform isn't initialised): auth falls back to the device login
        LoginManager.auth(false, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                result[0] = "ok " + info.getToken();
            }

            @Override
            public void onFailed(int code, String msg) {
                result[0] = "failed " + code;
            }
        });
        Waits.until("device login", () -> result[0] != null);
        // The device login's token is saved as the third token, yet isThirdLogin stays false.
        String token = LoginManager.getThirdToken(app);
        assertEquals("ok " + token, result[0]);
        assertFalse(LoginManager.isThirdLogin());
        long userId = LoginManager.getUserId(app);
        // The saved user id is the one the server issued this token to.
        assertEquals(Long.valueOf(userId), CoreEndpoints.userIdOfToken(token));

        // The device is reported once after the first login.
        Waits.until("device report", () -> CoreEndpoints.deviceReports().size() == 1);

        // the same device logs in again: the same user, a new token, and the unchanged device isn't reported twice
        LoginManager.startAutoLogin();
        // The second login counts as done once the saved token differs from the first.
        Waits.until("second login", () -> !token.equals(LoginManager.getThirdToken(app)));
        assertEquals(Long.valueOf(userId), CoreEndpoints.userIdOfToken(LoginManager.getThirdToken(app)));
        assertEquals(1, CoreEndpoints.deviceReports().size());
    }
}
