package com.zeus.user.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.standin.PayEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Waits;
import com.zeus.user.api.OnAccountLoginListener;
import com.zeus.user.api.OnAccountRegisterListener;
import com.zeus.user.api.entity.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own accounts: ZeusPlatform.accountRegister / accountLogin show a dialog and ask the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Activity activity;
    /**
     * Both listeners append to one list, so each index is the order in which answers came.
     */
    private final List<Object> results = new ArrayList<>();

    private final OnAccountLoginListener loginListener = new OnAccountLoginListener() {
        @Override
        public void onAccountLoginSuccess(AccountInfo info) {
            results.add(info);
        }

        @Override
        public void onAccountLoginFailed(int code, String message) {
            results.add("login failed " + code);
        }
    };

    private final OnAccountRegisterListener registerListener = new OnAccountRegisterListener() {
        @Override
        public void onAccountRegisterSuccess(AccountInfo info) {
            results.add(info);
        }

        @Override
        public void onAccountRegisterFailed(int code, String message) {
            results.add("register failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        PayEndpoints.addApp("woods_vivo_key");
        // The third argument shows up later as isRealName at login.
        PayEndpoints.putAccount("woods_player", "s3cret!", true);
        ZeusServerStandIn.start();
        ZeusCore.setInit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    /** Types into the shown account dialog and presses its positive button. */
    private void submit(String account, String password, int answers) {
        // Idling first lets the dialog be shown, so getLatestAlertDialog returns this request's
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Child 0 is taken as the account field and child 1 as the password. Changing the dialog's
        // layout order breaks this.
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each submit waits for its own answer, so the next dialog opened is a new one and not
        // this one.
        Waits.until("account answer", () -> results.size() == answers);
    }

    @Test
    public void registerLogoutAndLogIn() {
        ZeusPlatform platform = ZeusPlatform.getInstance();
        platform.accountRegister(activity, registerListener);
        submit("new_player", "pw123456", 1);
        AccountInfo registered = (AccountInfo) results.get(0);
        assertEquals("new_player", registered.getAccountId());
        assertFalse(registered.isRealName());
        assertEquals("new_player", platform.getAccountInfo().getAccountId());

        // Logout acts within the call: the account is null right after it.
        platform.accountLogout();
        assertNull(platform.getAccountInfo());

        // a taken id can't be registered; a wrong password doesn't log in
        platform.accountRegister(activity, registerListener);
        submit("woods_player", "other", 2);
        platform.accountLogin(activity, loginListener);
        submit("woods_player", "wrong", 3);
        // A taken id and a wrong password both fail with -2.
        assertEquals("register failed -2", results.get(1));
        assertEquals("login failed -2", results.get(2));
        assertNull(platform.getAccountInfo());

        platform.accountLogin(activity, loginListener);
        submit("woods_player", "s3cret!", 4);
        AccountInfo account = (AccountInfo) results.get(3);
        assertEquals("woods_player", account.getAccountId());
        assertTrue(account.isRealName());

        // logged in: the current account answers without a dialog
        platform.accountLogin(activity, loginListener);
        // No submit: the logged-in account answers within the call, so the fifth result is already
        // there.
        assertEquals(5, results.size());
        assertEquals("woods_player", ((AccountInfo) results.get(4)).getAccountId());
    }
}
