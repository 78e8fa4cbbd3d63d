/*
 * Chrome client for the details WebView whose progress callback just defers to the default
 * WebChromeClient handling.
 */
package com.zeus.core.privacy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrivacyWebChromeClient extends WebChromeClient {
    final PrivacyDetailsDialog dialog;

    PrivacyWebChromeClient(PrivacyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
