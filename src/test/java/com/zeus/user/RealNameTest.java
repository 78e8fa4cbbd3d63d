package com.zeus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zeus.core.ZeusCore;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.user.api.OnRealNameCertificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-name certification through the user plug-in: the vivo plug-in doesn't offer it, so the request fails at once
 * and no certification screen opens (the SDK's own dialog is reached through updateRealNameCertification, see
 * com.zeus.core.certification.RealNameManagerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void theVivoPluginRefusesCertification() {
        ZeusCore.setInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().init(activity);
        final List<String> results = new ArrayList<>();
        ZeusPlatform.getInstance().realNameCertification(new OnRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int age) {
                results.add("success " + age);
            }

            @Override
            public void onCertificationFailed() {
                results.add("failed");
            }
        });
        // One idle runs the posted work, and the listener is expected to have answered by then.
        shadowOf(Looper.getMainLooper()).idle();
        // "[failed]" means one failure and no success.
        assertEquals("[failed]", results.toString());
        assertFalse(ZeusUser.getInstance().isSupportRealNameCertification());
        // Null means no activity was started, so no certification screen opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ZeusPlatform.getInstance().isRealNameCertification());
    }
}
