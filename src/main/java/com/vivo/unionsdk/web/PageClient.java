/*
 * Drives the WebView of a WebActivity, showing its progress bar while a page loads and hiding it
 * when the page finishes. Network links to the current page's host, or any network link when no
 * page is loaded yet, stay in the view; other links go to an ACTION_VIEW intent. A main-frame
 * error blanks the page and shows the error view. A pending needClearHistory flag clears the back
 * stack once.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

class PageClient extends WebViewClient {
	private static final String TAG = "WebActivity";

	final WebActivity webActivity;

	PageClient(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtils.debug(TAG, "onPageFinished" + url);
		webActivity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false leaves a null URL to WebView's default handling.
		if (url == null) {
			return false;
		}

		LogUtils.debug(TAG, "shouldOverrideUrlLoading：" + url);

		// 其他站点的网页交给系统浏览器打开，不留在带 JS 桥的页面里
		if (URLUtil.isNetworkUrl(url) && (TextUtils.isEmpty(view.getUrl())
				|| TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost()))) {
			String lastUrl = view.getUrl();
			LogUtils.debug(TAG, "lastUrl=" + lastUrl);
			// With no current page, there is no Referer to send.
			if (TextUtils.isEmpty(lastUrl)) {
				view.loadUrl(url);
			} else {
				Map<String, String> header = new HashMap<String, String>();
				// If building the Referer throws, the URL still loads without the header.
				try {
					header.put("Referer", UrlUtils.buildReferer(view.getUrl()));
					view.loadUrl(url, header);
				} catch (Exception e) {
					LogUtils.debug(TAG, "append referer exception", e);
					view.loadUrl(url);
				}
			}
		} else {
			// If no app can open the intent, the failure is only logged and the link is dropped.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				webActivity.activity.startActivity(intent);
			} catch (Exception e) {
				LogUtils.debug(TAG, e.getMessage());
			}
		}
		// True stops WebView's own load; the loadUrl calls above replace it.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Subresource errors are ignored; a null request counts as the main frame.
		if (request != null && !request.isForMainFrame()) {
			return;
		}
		view.loadUrl("javascript:document.body.innerHTML=\" \"");
		webActivity.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		if (webActivity.needClearHistory && webActivity.webView != null) {
			// The flag is reset first, so one request clears history only once.
			webActivity.needClearHistory = false;
			webActivity.webView.clearHistory();
		}
	}
}
