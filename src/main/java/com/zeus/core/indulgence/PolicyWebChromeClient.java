/*
 * Chrome client for the policy WebView that keeps its dialog and passes progress updates straight
 * to the default handling.
 */
package com.zeus.core.indulgence;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PolicyWebChromeClient extends WebChromeClient {

    final PolicyDetailDialog dialog;

    PolicyWebChromeClient(PolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
