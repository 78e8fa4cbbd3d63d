package com.zeus.core.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * What the request must list, in order: the two asked by default, then CAMERA added by the
     * game.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    @Test
    public void permissionsAreExplainedAskedAndADenialOffersTheSettings() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().addPermission(Manifest.permission.CAMERA);
        ZeusSDK.getInstance().requestPermission(game);
        // Type 101 is the permission explanation dialog activity.
        Activity host = Screens.openDialogActivity(101);

        Dialog dialog = Screens.latestDialog();
        LinearLayout rows = Screens.view(dialog, "ares_permission_container");
        // One row per permission. The third row is the added CAMERA, shown as 相机相册.
        assertEquals(3, rows.getChildCount());
        int name = host.getResources().getIdentifier("ares_permission_item_name", "id", host.getPackageName());
        assertEquals("相机相册", ((TextView) rows.getChildAt(2).findViewById(name)).getText().toString());
        Screens.click(dialog, "ares_permission_btn");
        assertArrayEquals(ASKED, shadowOf(host).getLastRequestedPermission().requestedPermissions);

        // Feeds back the result the system would give, with READ_PHONE_STATE and CAMERA denied.
        host.onRequestPermissionsResult(120001, ASKED, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        // READ_PHONE_STATE is named 电话 in the message.
        assertTrue(shadowOf(denied).getMessage().toString().startsWith("游戏缺少【电话】权限"));
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 忽略
        Screens.idle();
        // Ignoring the denial finishes the host activity.
        assertTrue(host.isFinishing());

        // granted permissions aren't asked again
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the system's permission screen asked above
        }
        // All three are now granted, so a second request must start no activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        ZeusSDK.getInstance().requestPermission(game);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
