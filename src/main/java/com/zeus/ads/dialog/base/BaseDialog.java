/*
 * Dialog base that makes its window background transparent, records at construction whether the
 * default display is turned sideways, and blocks back-key and outside-touch dismissal on create
 * unless built as cancelable. The two-argument constructor looks up a style named ZeusDialogTheme
 * in the app's own package, and subclasses read landscape and context after construction.
 */
package com.zeus.ads.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.Window;

import com.zeus.core.utils.LogUtils;

public class BaseDialog extends Dialog {

    protected static final String TAG = "com.zeus.ads.a.f.a.a";
    protected Context context;
    protected boolean landscape;
    protected boolean cancelable;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean cancelable) {
        // getIdentifier returns 0 when the app package has no style by that name, and that 0 is
        // then passed on as the theme id.
        this(context, context.getResources().getIdentifier("ZeusDialogTheme",
                "style", context.getPackageName()), cancelable);
    }

    public BaseDialog(Context context, int themeId, boolean cancelable) {

        super(context, themeId);
        this.landscape = false;
        this.cancelable = cancelable;

        // get the device orientation
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            Display display = window.getWindowManager().getDefaultDisplay();
            int orientation = display.getOrientation();
            LogUtils.d(TAG, "[orientation] " + orientation);
            // ROTATION_90 and ROTATION_270 mean a quarter turn, so landscape becomes true;
            // ROTATION_0, ROTATION_180 or a null window leave it false.
            if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
                landscape = true;
            }
        }

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // disable back event.
        if (!cancelable) {
            // Only the non-cancelable case is applied; when cancelable is true the Dialog defaults
            // stay as they are.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
