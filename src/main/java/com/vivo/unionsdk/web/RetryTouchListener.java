/*
 * Makes the WebView act as a retry button while the error view is showing: the touch is consumed
 * and, on finger lift, the error view is hidden and the page reloaded.
 */
package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

class RetryTouchListener implements View.OnTouchListener {
	final WebActivity webActivity;

	RetryTouchListener(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (webActivity.errorView.getVisibility() == View.VISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				webActivity.errorView.setVisibility(View.GONE);
				if (webActivity.webView != null) {
					webActivity.webView.reload();
				}
			}
			// Every event of the gesture, including ACTION_DOWN, is consumed so the WebView never
			// acts on it. Once the error view is hidden, touches pass through again.
			return true;
		}
		return false;
	}
}
