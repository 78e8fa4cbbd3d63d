/*
 * Dialog button handler that cancels the dialog and opens the system's app details settings page
 * for this app, where the user can grant permissions by hand. It then finishes the activity.
 */
package com.zeus.core.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        if (this.activity != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI built from the app's own package name tells the settings screen
            // which app's details page to show.
            Uri uri = Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            this.activity.startActivity(intent);
            this.activity.finish();
        }

    }
}
