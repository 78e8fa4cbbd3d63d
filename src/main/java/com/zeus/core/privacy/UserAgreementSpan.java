/*
 * Clickable span that, when tapped, shows the config's user protocol URL in the owning dialog's
 * details view.
 */
package com.zeus.core.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

class UserAgreementSpan extends ClickableSpan {
    final PrivacyPolicyDialog owner;

    UserAgreementSpan(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String userProtocolUrl = owner.config.getUserProtocolUrl();
        owner.showDetails(userProtocolUrl);
    }
}
