/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;

/**
 * Stand-in for the vivo ad SDK (not available): splash ad shown over the activity's content.
 * loadAd(): on the main looper, onNoAD (see RequestTaskUtil.checkRequest; also when the activity is finishing),
 * or the splash view is added and onADPresent. A click on it gives onADClicked then onADDismissed; otherwise
 * onADDismissed after DISPLAY_DURATION_MS.
 */
public class VivoSplashAd {

    public static final long DISPLAY_DURATION_MS = 5000L;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private View splashView;
    private boolean dismissed;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                int code = RequestTaskUtil.checkRequest(params.getPosId());
                boolean activityGone = activity == null || activity.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
                if (code != RequestTaskUtil.CODE_OK || activityGone) {
                    String msg = code != RequestTaskUtil.CODE_OK ? RequestTaskUtil.getErrorMsg(code) : "activity is finishing";
                    if (listener != null) {
                        listener.onNoAD(new AdError(code != RequestTaskUtil.CODE_OK ? code : RequestTaskUtil.ERROR_NO_FILL, msg, null, null));
                    }
                    return;
                }
                present();
            }
        });
    }

    private void present() {
        TextView view = new TextView(activity);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        String title = params.getAppTitle() != null ? params.getAppTitle() : "";
        String desc = params.getAppDesc() != null ? params.getAppDesc() : "";
        view.setText(TextUtils.isEmpty(desc) ? title : title + "\n" + desc);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissed) {
                    return;
                }
                if (listener != null) {
                    listener.onADClicked();
                }
                dismiss();
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
        if (listener != null) {
            listener.onADPresent();
        }
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(timeout, DISPLAY_DURATION_MS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(timeout);
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        if (listener != null) {
            listener.onADDismissed();
        }
    }
}
