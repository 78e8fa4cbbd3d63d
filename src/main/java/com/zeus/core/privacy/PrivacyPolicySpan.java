/*
 * Clickable span that, when tapped, shows the config's privacy policy URL in the owning dialog's
 * shared details view.
 */
package com.zeus.core.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan extends ClickableSpan {
    final PrivacyPolicyDialog owner;

    PrivacyPolicySpan(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String privacyPolicyUrl = owner.config.getPrivacyPolicyUrl();
        owner.showDetails(privacyPolicyUrl);
    }
}
