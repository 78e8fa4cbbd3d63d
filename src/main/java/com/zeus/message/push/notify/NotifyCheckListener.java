/*
 * Records the "don't remind" check-box state in NotificationHelper.dontRemind, which
 * LaterClickListener reads when the dialog is closed.
 */
package com.zeus.message.push.notify;

import android.widget.CompoundButton;

final class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        NotificationHelper.dontRemind = b;
    }
}
