/*
 * Click listener for the start button that closes the policy dialog and, when a callback is set,
 * reports agreement.
 */
package com.zeus.core.privacy;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final PrivacyPolicyDialog owner;

    StartClickListener(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
        if (this.owner.callback != null) {
            this.owner.callback.onAgree();
        }
    }
}
