package com.zeus.core.ui.dialog;

import android.content.Context;

/**
 * The core dialogs' base: the ad module's BaseDialog (theme, transparent window, orientation, back key) under the
 * field names the core dialogs read.
 */
public class BaseDialog extends com.zeus.ads.dialog.base.BaseDialog {

    protected static final String TAG = "com.zeus.core.ui.dialog.BaseDialog";

    /** public: core/cash/out/dialog/CashOutSubmitListener reads it from another package */
    public Context mContext;
    /** 屏幕旋转 90/270 度（横屏） */
    protected boolean mLandscape;

    /**
     * The theme is looked up by name at runtime. If the style is missing, getIdentifier returns 0
     * and the two-argument constructor receives 0 as the theme id.
     */
    public BaseDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("ZeusDialogTheme",
                "style", context.getPackageName()), cancelable);
    }

    public BaseDialog(Context context, int themeId, boolean cancelable) {
        super(context, themeId, cancelable);
        this.mContext = context;
        this.mLandscape = landscape;
    }

    /** dp 转 px */
    protected static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
