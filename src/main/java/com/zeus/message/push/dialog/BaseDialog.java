/*
 * Base for the SDK's dialogs. It drops the title bar, makes the window background transparent and
 * sets isPortrait when the display is rotated by 90 or 270 degrees. When cancelable is false, it
 * also turns off back-key and outside-touch cancelling.
 */
package com.zeus.message.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.zeus.core.utils.LogUtils;

public class BaseDialog extends Dialog {

    protected Context context;
    protected boolean cancelable;
    protected boolean isPortrait = false;
    protected static final String TAG = "com.zeus.message.a.d.a.a";

    public BaseDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        this.cancelable = cancelable;
        Window window = this.getWindow();
        if (window != null) {
            // Feature 1 is the no-title feature. Window features must be requested before any
            // content is added, which is why this runs in the constructor, ahead of subclass
            // setup.
            window.requestFeature(1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final int orientation = window.getWindowManager().getDefaultDisplay().getOrientation();
            LogUtils.d(TAG, "[orientation] " + orientation);
            // getOrientation returns the display rotation, so 1 and 3 are 90 and 270 degrees. For
            // example, a phone turned sideways from natural portrait reports 1 and is marked as
            // portrait here.
            if (orientation == 1 || orientation == 3) {
                isPortrait = true;
            }
        }
        this.context = context;
    }

    /**
     * The theme is looked up by name from the host app's resources, and getIdentifier gives 0 when
     * no style has that name.
     */
    public BaseDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("ZeusDialogTheme", "style", context.getPackageName()), cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When cancelable is true, the Dialog defaults stay in place.
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

}
