/*
 * Finishes the given activity whenever the dialog this listener is attached to is cancelled.
 */
package com.zeus.core.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    FinishOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
