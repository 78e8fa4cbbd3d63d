/**
 * Stand-in for the vivo union SDK's web chrome client (not available): shows the page's loading progress.
 */
package com.vivo.unionsdk.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient extends WebChromeClient {
    final WebActivity webActivity;

    MyWebChromeClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webActivity.progressBar != null) {
            webActivity.progressBar.setProgress(newProgress);
        }
    }
}
