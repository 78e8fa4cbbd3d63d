package com.zeus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Login: ZeusPlatform.login -> LoginManager -> ViVoUser -> vivo sign-in (stand-in) -> the Zeus server's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Successes and failures go into one list in arrival order, so its size counts the answers
     * awaitLogin waits for.
     */
    private final List<Object> results = new ArrayList<>();
    private final OnLoginListener listener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(UserInfo info) {
            results.add(info);
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    /** The channel login starts 2 s after it is asked for (UserManager's LoginTask). */
    private void awaitLogin(int answers) {
        // Moves the main looper's clock on 2 s so the delayed login task runs. Waiting alone would
        // not do this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until("login answer", () -> results.size() == answers);
    }

    @Test
    public void vivoSignInThenZeusLoginGivesTheUserAndBindAccountSignsInAgain() throws Exception {
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.init(activity);   // starts a login of its own (offline game): the game's login waits for it

        // no server: the vivo sign-in succeeds, the Zeus login does not
        platform.login(activity, listener);
        awaitLogin(1);
        // With no server the Zeus login fails with code 201.
        assertEquals("failed 201", results.get(0));

        // The app key is added before ZeusServerStandIn starts, so this second login can reach the
        // Zeus login and succeed.
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        platform.login(activity, listener);
        awaitLogin(2);
        UserInfo user = (UserInfo) results.get(1);
        assertNotNull(CoreEndpoints.userIdOfToken(user.getToken()));
        // getUserId is a string, so the token's user id is compared as text.
        assertEquals(String.valueOf(CoreEndpoints.userIdOfToken(user.getToken())), user.getUserId());
        assertTrue(user.isDependableUserId());

        // logged in: answered at once, the same user
        platform.login(activity, listener);
        // No wait: a logged-in platform answers within the call, so the third result is already
        // there.
        assertEquals(user.getUserId(), ((UserInfo) results.get(2)).getUserId());

        // bind account signs in with vivo again: the same vivo account is the same user
        platform.bindAccount(activity, listener);
        awaitLogin(4);
        assertEquals(user.getUserId(), ((UserInfo) results.get(3)).getUserId());
        assertEquals(user.getUserId(), String.valueOf(platform.getUserId()));

        // another vivo account signs in: the platform gives its user, not the one before
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        platform.bindAccount(activity, listener);
        awaitLogin(5);
        String other = ((UserInfo) results.get(4)).getUserId();
        assertNotEquals(user.getUserId(), other);
        assertEquals(other, String.valueOf(platform.getUserId()));
    }
}
