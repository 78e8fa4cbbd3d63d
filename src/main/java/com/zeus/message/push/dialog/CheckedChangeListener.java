/*
 * Forwards check-box changes to the dialog's checkBoxListener when one is set. Otherwise the
 * change is ignored.
 */
package com.zeus.message.push.dialog;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationDialog dialog;

    CheckedChangeListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compound, boolean checked) {
        if (dialog.checkBoxListener != null) {
            dialog.checkBoxListener.onCheckedChanged(compound, checked);
        }
    }
}
