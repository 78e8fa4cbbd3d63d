/*
 * Dialog used for a native interstitial ad, with a transparent window background and its style
 * looked up by name. Unless built as clickable, it cannot be dismissed with back or outside
 * touches. Every touch event goes first to an optional listener and then to normal dispatch.
 */
package com.zeus.sdk.ad;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.Window;

public class VivoNativeInterstitialAdDialog extends Dialog {

	public VivoNativeInterstitialAdDialog(Context context) {
		this(context, false);
	}

	public VivoNativeInterstitialAdDialog(Context context, boolean isClickable) {
		// The style id is looked up by name; if it is missing, getIdentifier gives 0.
		this(context, context.getResources().getIdentifier("ares_ad_restart_style", "style", context.getPackageName()), isClickable);
	}

	public VivoNativeInterstitialAdDialog(Context context, int style) {
		this(context, style, false);
	}

	public VivoNativeInterstitialAdDialog(Context context, int style, boolean isClickable) {
		super(context, style);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		setTitle(null);
		if (!isClickable) {
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}
	}

	private OnDispatchTouchEvent mListener;

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		if (mListener != null) {
			// The listener only watches the event; it cannot consume it, and the dialog still
			// dispatches it normally.
			mListener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnDispatchTouchEvent(OnDispatchTouchEvent listener) {
		mListener = listener;
	}

	public interface OnDispatchTouchEvent {

		void dispatchTouchEvent(MotionEvent motionEvent);
	}
}
