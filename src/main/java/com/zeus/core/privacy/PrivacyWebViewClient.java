package com.zeus.core.privacy;

import android.app.Dialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links of a policy page inside the WebView; refuses pages with SSL errors. The privacy and the
 * anti-addiction policy dialogs both use it.
 */
public class PrivacyWebViewClient extends WebViewClient {
    final Dialog dialog;

    public PrivacyWebViewClient(Dialog dialog) {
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
