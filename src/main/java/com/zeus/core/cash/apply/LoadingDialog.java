/*
 * Transparent loading dialog with a spinning image. onCreate builds an endless rotation animation
 * and registers show and dismiss listeners. LoadingShowListener starts the animation when the
 * dialog shows and LoadingDismissListener clears it on dismiss, so the spin runs only while the
 * dialog is visible. Both listeners read loadingImage and spinAnimation directly, so these must be
 * set in onCreate before the dialog first appears.
 */
package com.zeus.core.cash.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zeus.core.ui.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {

     static final String TAG = "com.zeus.core.b.c.b.k";

     ImageView loadingImage;
     /**
      * Built once per onCreate and reused on every show.
      */
     Animation spinAnimation;

    public LoadingDialog(Context context) {
        super(context, context.getResources().getIdentifier("ZeusTransparentTheme", "style", context.getPackageName()), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_cash_loading", "layout",
                mContext.getPackageName()), null, false);

        setContentView(mainView);
        this.loadingImage = findViewById(mContext.getResources().getIdentifier("zeus_dialog_cash_loading_img",
                "id", mContext.getPackageName()));

        // Pivots of 0.5 relative to the view itself rotate the image about its own center.
        spinAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Restarting from 0 each cycle with infinite repeats and a 1000 ms duration gives one full
        // turn per second until cleared.
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000);

        // A linear interpolator keeps the speed constant, so no slowdown is seen where one cycle
        // joins the next.
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);

        this.setOnShowListener(new LoadingShowListener(this));
        this.setOnDismissListener(new LoadingDismissListener(this));
    }
}
