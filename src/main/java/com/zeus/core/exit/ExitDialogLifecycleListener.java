/*
 * Passes activity pause and resume on to the manager's current exit dialog, so its countdown holds
 * while the activity is paused.
 */
package com.zeus.core.exit;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;

class ExitDialogLifecycleListener extends ActivityLifecycleAdapter {

    final ExitDialogManager owner;

    ExitDialogLifecycleListener(ExitDialogManager manager) {
        owner = manager;
    }

    @Override
    public void onPause() {
        // dialog is null before the first show and whenever mode 1 was chosen.
        if (owner.dialog != null) {
            owner.dialog.pause();
        }
    }

    @Override
    public void onResume() {
        if (owner.dialog != null) {
            owner.dialog.resume();
        }
    }

}
