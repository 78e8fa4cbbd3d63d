/*
 * Creates and shows the game exit dialog on demand, holding the activity weakly and remembering
 * the mode the dialog was built for. show reuses an existing dialog while its mode matches
 * getDefaultMode and rebuilds it otherwise. Each manager also registers an
 * ExitDialogLifecycleListener, which reads the dialog field to pause and resume the countdown.
 */
package com.zeus.core.exit;

import android.app.Activity;

import com.zeus.core.ActivityLifecycleManager;

import java.lang.ref.WeakReference;

public class ExitDialogManager {

    /**
     * The mode the current dialog was created with: 0 or any unknown value builds an
     * ExitGameDialog, and 1 builds none.
     */
    private int mode = 0;

    ExitGameDialog dialog;

    /**
     * Weak, so the manager does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    public ExitDialogManager(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ExitDialogLifecycleListener(this));
    }

    private void createDialog(Activity activity, int mode) {
        // A null or finishing activity leaves dialog null, so show then displays nothing.
        if (activity != null && !activity.isFinishing()) {
            this.mode = mode;
            switch (mode) {
                case 0:
                default:
                    dialog = new ExitGameDialog(activity);
                    break;
                case 1: // 模式1不创建退出框

                    break;
            }
        }
    }

    public void show(Activity activity) {
        // The stored activity wins over the argument while it is still alive; the argument is used
        // only once the reference has been cleared.
        if (activityRef != null && activityRef.get() != null) {
            activity = activityRef.get();
        }
        // 如果之前创建了退出Dialog，模式与当前的不一致则重新创建
        if (dialog != null) {
            if (mode != getDefaultMode()) {
                dialog.cancel();
                dialog = null;
                createDialog(activity, getDefaultMode());
            }
        } else { // 之前没有创建退出Dialog则新建一个
            createDialog(activity, getDefaultMode());
        }
        // Guards against showing twice; dialog is still null here when mode 1 was chosen or no
        // usable activity was available.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private int getDefaultMode() {
        return 0;
    }

}
