package com.zeus.core.indulgence;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links of the policy page inside the WebView; refuses pages with SSL errors.
 */
class PolicyWebViewClient extends WebViewClient {
    final PolicyDetailDialog dialog;

    PolicyWebViewClient(PolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
