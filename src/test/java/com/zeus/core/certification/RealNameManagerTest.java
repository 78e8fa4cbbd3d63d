package com.zeus.core.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.http.ZeusHttp;
import com.zeus.standin.CoreEndpoints;
import com.zeus.standin.ZeusServerStandIn;
import com.zeus.testing.Screens;
import com.zeus.testing.Waits;
import com.zeus.user.api.OnRealNameCertificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {

    private String result;

    @Before
    public void setUp() throws Exception {
        // Registers the same app key the shipped developer config reports (see
        // ZeusConfigLoaderTest).
        CoreEndpoints.addApp("woods_vivo_key");
        ZeusServerStandIn.start();
        // The HTTP client is set up once the server is running, since certification goes over it.
        ZeusHttp.init(RuntimeEnvironment.getApplication());
        RealNameManager.saveCertificationState(false);   // the cache outlives a test
    }

    @After
    public void tearDown() {
        ZeusServerStandIn.stop();
    }

    /**
     * Starts certification through the platform and opens the dialog activity of type 104 it asks
     * for. Result is reset so each call waits on its own outcome.
     */
    private Activity openDialog() {
        result = null;
        ZeusPlatform.getInstance().updateRealNameCertification(new OnRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int age) {
                result = "success " + age;
            }

            @Override
            public void onCertificationFailed() {
                result = "failed";
            }
        });
        Screens.idle();
        return Screens.openDialogActivity(104);
    }

    private static void enter(Dialog dialog, String name, String id) {
        ((EditText) Screens.view(dialog, "zeus_dialog_certification_name")).setText(name);
        ((EditText) Screens.view(dialog, "zeus_dialog_certification_id")).setText(id);
        Screens.click(dialog, "zeus_dialog_certification_enter");
    }

    @Test
    public void aValidIdIsCheckedByTheServerAndTheAgeSaved() {
        Activity host = openDialog();
        Dialog dialog = Screens.latestDialog();
        // This differs from the valid ID only in the last (check) character, so the refusal comes
        // from the local checksum and the dialog stays open.
        enter(dialog, "王小明", "440306201206151233");
        assertEquals("您的身份信息校验不通过，请重新填写", ShadowToast.getTextOfLatestToast());
        assertTrue("a bad check digit is refused on the spot", dialog.isShowing());

        enter(dialog, "王小明", "440306201206151232");
        // The server answers off the test thread, so this waits until a listener callback sets
        // result.
        Waits.until("certification", () -> result != null);
        // Age counts whole years from the birth date in characters 7–14 (2012-06-15), so the
        // expected value rises by one each 15 June.
        int age = Period.between(LocalDate.of(2012, 6, 15), LocalDate.now()).getYears();
        assertEquals("success " + age, result);
        assertEquals(age, ZeusPlatform.getInstance().getAge());
        assertTrue(ZeusPlatform.getInstance().isRealNameCertification());
        assertEquals("440306201206151232", RealNameManager.getIdCard());
        // Both success and failure finish the dialog's host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void theServerRefusesANameItCannotMatch() {
        Activity host = openDialog();
        enter(Screens.latestDialog(), "王", "11010519491231002X");
        Waits.until("certification", () -> result != null);
        assertEquals("failed", result);
        assertFalse(ZeusPlatform.getInstance().isRealNameCertification());
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    /**
     * getAge returns -1 for any ID it rejects, and isValid accepts a lower-case x as the check
     * character.
     */
    @Test
    public void idCardValidatorChecksDigitsChecksumAndBirthDate() {
        assertEquals(-1, IdCardValidator.getAge("44030620120615123"));      // 17 characters
        assertEquals(-1, IdCardValidator.getAge("4403062012061512X2"));     // a letter inside
        assertEquals(-1, IdCardValidator.getAge("440306201302301237"));     // 30 February (checksum right)
        assertTrue(IdCardValidator.isValid("11010519491231002x"));          // lower-case check letter
    }
}
