/**
 * Stand-in for the vivo union SDK's page download listener (not available): hands downloads to the system.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.LogUtils;

class PageDownloadListener implements DownloadListener {
    final WebActivity webActivity;

    PageDownloadListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            webActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.debug("WebActivity", "download not handled: " + e.getMessage());
        }
    }
}
