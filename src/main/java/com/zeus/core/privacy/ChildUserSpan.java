/*
 * Clickable span that, when tapped, shows the owning dialog's child user protocol URL through its
 * showDetails.
 */
package com.zeus.core.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

class ChildUserSpan extends ClickableSpan {
    final PrivacyPolicyDialog owner;

    ChildUserSpan(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String childUserProtocolUrl = owner.config.getChildUserProtocolUrl();
        owner.showDetails(childUserProtocolUrl);
    }
}
