package com.zeus.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.Window;

import com.zeus.core.utils.LogUtils;

public class BaseDialog extends Dialog {

    protected static final String TAG = "com.zeus.core.ui.dialog.BaseDialog";
    /** public: core/cash/out/dialog/CashOutSubmitListener reads it from another package */
    public Context mContext;
    /** 屏幕旋转 90/270 度（横屏） */
    protected boolean mLandscape;
    protected boolean cancelable;

    public BaseDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("ZeusDialogTheme",
                "style", context.getPackageName()), cancelable);
    }

    public BaseDialog(Context context, int themeId, boolean cancelable) {

        super(context, themeId);
        this.mLandscape = false;
        this.cancelable = cancelable;

        // get the device orientation
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            Display display = window.getWindowManager().getDefaultDisplay();
            int orientation = display.getRotation();
            LogUtils.d(TAG, "[orientation] " + orientation);
            if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
                mLandscape = true;
            }
        }

        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // disable back event.
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    /** dp 转 px */
    protected static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
