/*
 * Shows a game exit prompt that closes itself after a nine-second countdown. The layout, strings
 * and view ids are looked up by name at runtime, and the Yes, No and close buttons are wired to
 * small listener classes. Showing the dialog starts the count through ExitDialogShowListener.
 * CountDownHandler then handles one message per second, lowering the count unless paused, and
 * dismisses the dialog at zero, while ExitDialogDismissListener clears pending messages on any
 * dismissal.
 */
package com.zeus.core.exit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.AppUtils;

public class ExitGameDialog extends BaseDialog {

    public interface ExitCallback {
        void onConfirm();
    }

    static final String TAG = "com.zeus.core.b.h.h";

    /**
     * Bound in initView; package-private so the show listener can set the first value.
     */
    TextView countDownView;

    /**
     * A format string that takes the remaining seconds as an integer argument.
     */
    String   countDownFormat;

    /**
     * When set, the Yes button runs this instead of exiting the app; ExitDialogConfirmListener
     * reads it directly.
     */
    ExitCallback exitCallback;

    private Handler handler;

    /**
     * Read by CountDownHandler; while true, each tick reposts the same count instead of lowering
     * it. ExitDialogLifecycleListener sets it from the activity lifecycle.
     */
    private boolean paused = false;

    public ExitGameDialog(Context context) {
        this(context, true);
    }

    /**
     * Touching outside cancels the dialog only in landscape, and the one-argument constructor
     * always uses landscape.
     */
    public ExitGameDialog(Context context, boolean landscape) {
        super(context, landscape);
        setCanceledOnTouchOutside(landscape);
        handler = new CountDownHandler();
        setOnShowListener(new ExitDialogShowListener(this));
        setOnDismissListener(new ExitDialogDismissListener(this));
    }

    /**
     * Posts message 1001 with counter as its obj, delivered after 1000 ms; it does nothing if the
     * handler is null.
     */
    void sendCountDown(int counter) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 1001;
            message.obj = counter;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    final void closeDialog() {
        dismiss();
    }

    final void exitApp() {
        AppUtils.exitApp();
    }

    /**
     * Removing with a null token drops every pending tick, so no countdown message arrives after
     * dismissal.
     */
    final void cancelCountDown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * getIdentifier returns 0 for a name missing from the host package; getString then throws and
     * findViewById returns null.
     */
    private void initView(Context context) {
        countDownFormat = context.getResources().getString(
                context.getResources().getIdentifier("zeus_exit_count_down", "string", context.getPackageName()));
        countDownView = findViewById(
                context.getResources().getIdentifier("zeus_dialog_exit_count_down", "id", context.getPackageName()));
        countDownView.setText(String.format(countDownFormat, 9));

        View closeView = findViewById(
                context.getResources().getIdentifier("zeus_dialog_exit_close", "id", context.getPackageName()));
        closeView.setOnClickListener(new ExitDialogCloseListener(this));
        View yesView = findViewById(
                context.getResources().getIdentifier("zeus_dialog_exit_yes", "id", context.getPackageName()));
        View noView = findViewById(
                context.getResources().getIdentifier("zeus_dialog_exit_no", "id", context.getPackageName()));
        yesView.setOnClickListener(new ExitDialogConfirmListener(this));
        noView.setOnClickListener(new ExitDialogCancelListener(this));
    }

    public void setExitCallback(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void pause() {
        this.paused =true;
    }

    public void resume() {
        this.paused =false;
    }

    /**
     * Resizes the window every time content is set. In landscape, height is 60% of screen height
     * and width is 1.5 times that, so 1080 px gives 648 high by 972 wide. In portrait, width is
     * 85% of screen width and height is two thirds of it, so 1080 px gives 918 wide by 612 high.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layout = window.getAttributes();
            if (mLandscape) {
                int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
                int width = height * 3 / 2;
                layout.width = width;
                layout.height = height;
            } else {
                int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
                int height = width * 2 / 3;
                layout.width = width;
                layout.height = height;
            }
            window.setAttributes(layout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The root of the inflated layout must be a LinearLayout, or this cast throws.
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                mContext.getResources().getIdentifier("zeus_dialog_exit", "layout", mContext.getPackageName()), null,
                false);
        setContentView(rootView);
        // Must follow setContentView, because findViewById searches the content that was just set.
        initView(mContext);
    }

    /**
     * Runs on the looper of the thread that built the dialog, because the no-argument Handler
     * constructor binds to the current thread's looper.
     */
    public class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Traced from onShow: 8 arrives after one second, then 7, and so on until 0 is
                // displayed and the dialog closes, about nine seconds after it appeared.
                int counter = (int) msg.obj;
                if (countDownView != null) {
                    countDownView.setText(String.format(countDownFormat, counter));
                }
                // While paused, the same value is reposted each second, so the display holds and
                // counting resumes from there.
                if (counter > 0) {
                    // 暂停时保持当前计数
                    if (!paused) {
                        counter--;
                    }
                    sendCountDown(counter);
                } else {
                    // Dismissal fires ExitDialogDismissListener, which clears any remaining
                    // messages.
                    closeDialog();
                }
            }
        }
    }

}
