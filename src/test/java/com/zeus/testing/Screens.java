package com.zeus.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zeus.core.api.activity.ZeusDialogActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's own screens as a user meets them: the dialog host activity it starts, and views found by id name. */
public final class Screens {
    private Screens() {
    }

    /** The next activity the app asked to start (from any context), or fails. */
    public static Intent nextStartedActivity() {
        // Each call takes the intent off the queue, so a second call returns the next start, not
        // the same one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Creates and shows the ZeusDialogActivity the SDK started last, as the system would; checks its dialog type. */
    public static Activity openDialogActivity(int dialogType) {
        Intent intent = nextStartedActivity();
        assertEquals(ZeusDialogActivity.class.getName(), intent.getComponent().getClassName());
        // A missing DIALOG_TYPE reads as 0.
        assertEquals(dialogType, intent.getIntExtra("DIALOG_TYPE", 0));
        // setup takes the activity to resume, and the idle lets the dialog it posts appear.
        Activity activity = Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static Dialog latestDialog() {
        // This is the last dialog shown anywhere in the test, not necessarily one from the current
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        // An id of 0 means the name is not in the app's resources.
        assertNotEquals("no id " + idName, 0, id);
        View view = dialog.findViewById(id);
        assertNotNull("no view " + idName, view);
        return (T) view;
    }

    public static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    public static void click(Dialog dialog, String idName) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertEquals(idName + " clickable", true, view(dialog, idName).performClick());
        // The looper is idled so whatever the click posted has run before the next check.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
