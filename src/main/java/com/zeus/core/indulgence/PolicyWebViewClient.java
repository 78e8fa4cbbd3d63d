package com.zeus.core.indulgence;

import com.zeus.core.privacy.PrivacyWebViewClient;

/**
 * The anti-addiction policy page's WebViewClient: the same rules as the privacy page's.
 */
class PolicyWebViewClient extends PrivacyWebViewClient {

    PolicyWebViewClient(PolicyDetailDialog dialog) {
        super(dialog);
    }
}
