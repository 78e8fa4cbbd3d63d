package com.zeus.core.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyManagerTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyManager.saveAgreement(false);       // the cache and the statics outlive a test
        PrivacyPolicyManager.dialogShowing = false;
    }

    @Test
    public void agreeingSavesTheFlagAndTheFourPolicyPagesOpen() {
        ZeusPlatform.getInstance().showPrivacyPolicy(game);
        Screens.idle();
        Activity host = Screens.openDialogActivity(102);
        Dialog dialog = Screens.latestDialog();
        // The close button is gone here. closingAsksWhetherToLeaveTheGame shows it, with
        // show_privacy_policy_cancel on.
        assertEquals(View.GONE, Screens.view(dialog, "zeus_dialog_privacy_policy_close").getVisibility());
        assertTrue(Screens.text(dialog, "zeus_dialog_privacy_policy_content").startsWith("欢迎使用Woods！Dordevo"));

        TextView links = Screens.view(dialog, "zeus_dialog_privacy_policy_item_2");
        // Each link in item_2 is a ClickableSpan that opens a policy page in a WebView dialog.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        List<String> pages = new ArrayList<>();
        for (ClickableSpan span : spans) {
            // Each page is closed before the next span is clicked, so latestDialog is always the
            // page of that span.
            span.onClick(links);
            Screens.idle();
            Dialog page = Screens.latestDialog();
            assertTrue(page.isShowing());
            pages.add(shadowOf((WebView) Screens.view(page, "zeus_privacy_policy_details_web")).getLastLoadedUrl());
            Screens.click(page, "zeus_privacy_policy_details_close");
        }
        // Four spans in order: contract, privacy, then the children's contract and privacy.
        assertEquals(4, pages.size());
        assertTrue(pages.toString(), pages.get(0).endsWith("/contract.html") && pages.get(1).endsWith("/privacy.html")
                && pages.get(2).endsWith("/contract_children.html") && pages.get(3).endsWith("/privacy_children.html"));

        // Start saves the agreement and finishes the host.
        Screens.click(dialog, "zeus_dialog_privacy_policy_start");
        assertTrue(ZeusPlatform.getInstance().isAgreePrivacyPolicy());
        assertTrue(host.isFinishing());
        ZeusPlatform.getInstance().showPrivacyPolicy(game);   // agreed: not shown again
        Screens.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closingAsksWhetherToLeaveTheGame() {
        Map<String, Object> config = new HashMap<>();
        config.put("show_privacy_policy_cancel", true);
        ZeusConfig.getInstance().putValues(config);
        final boolean[] ended = new boolean[1];
        // The listener records whether the policy flow ended.
        PrivacyPolicyManager.showPrivacyPolicyWithEndListener(game, true, () -> ended[0] = true);
        Screens.openDialogActivity(102);
        Dialog policy = Screens.latestDialog();
        Screens.click(policy, "zeus_dialog_privacy_policy_close");

        // Closing opens the exit dialog over the policy, with the same countdown from 9.
        Dialog exit = Screens.latestDialog();
        assertEquals("9秒后自动关闭", Screens.text(exit, "zeus_dialog_exit_count_down"));
        Screens.click(exit, "zeus_dialog_exit_no");      // stay: back to the policy, nothing decided
        assertFalse(exit.isShowing());
        assertTrue(policy.isShowing());
        assertFalse(ended[0]);
        // Staying neither runs the end listener nor records agreement.
        assertFalse(ZeusPlatform.getInstance().isAgreePrivacyPolicy());
    }
}
