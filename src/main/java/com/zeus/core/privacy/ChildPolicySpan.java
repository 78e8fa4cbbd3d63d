/*
 * Clickable span that, when tapped, shows the owning dialog's child privacy policy URL from its
 * config in the shared details view.
 */
package com.zeus.core.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

class ChildPolicySpan extends ClickableSpan {
    final PrivacyPolicyDialog owner;

    ChildPolicySpan(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String childPrivacyPolicyUrl = owner.config.getChildPrivacyPolicyUrl();
        owner.showDetails(childPrivacyPolicyUrl);
    }
}
