/*
 * Click listener for the policy dialog's close button that opens the exit confirmation dialog
 * unless it is already showing.
 */
package com.zeus.core.privacy;

import android.view.View;

class ShowDetailsClickListener implements View.OnClickListener {
    final PrivacyPolicyDialog owner;

    ShowDetailsClickListener(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.helper != null && !owner.helper.isShowing()) {
            owner.helper.show();
        }
    }
}
