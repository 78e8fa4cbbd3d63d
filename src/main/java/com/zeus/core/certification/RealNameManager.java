/*
 * Keeps real-name certification state, player age, ID card number and real name in ZeusCache under
 * fixed string keys, and starts the certification flow. requestCertification reports the age from
 * ZeusSDK at once when the SDK says the player is already certified and the call is not forced.
 * Otherwise it queues the listener in the shared static list and posts ShowCertificationTask to
 * the main thread. showCertificationDialog opens the dialog and raises the dialogShowing flag.
 * certifyRealName sends the name and ID to CashOutApi, with the caller's callback wrapped in
 * RealNameRequestCallback.
 */
package com.zeus.core.certification;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.List;

public class RealNameManager {
    static final String TAG = "com.zeus.core.g.n";

    /**
     * Set to true only after show() has returned, so an exception thrown while showing leaves it
     * false.
     */
    static boolean dialogShowing;
    /**
     * Shared by all requests; requestCertification appends to it without duplicates.
     */
    static List<OnRealNameCertificationListener> listeners = new ArrayList<>(1);

    public static boolean isRealNameCertification() {
        boolean realNameCertification = ZeusCache.getInstance().getBoolean("core_real_name_certification");

        LogUtils.d(TAG, "[isRealNameCertification] " + realNameCertification);

        return realNameCertification;
    }

    public static int getPlayerAge() {
        int age = ZeusCache.getInstance().getInt("core_player_age");

        LogUtils.d(TAG, "[age] " + age);

        return age;
    }

    public static void savePlayerAge(int age) {
        ZeusCache.getInstance().saveInt("core_player_age", age);
    }

    public static void saveIdCard(final String idCard) {
        // Only a non-empty number that passes IdCardValidator is stored; anything else leaves the
        // previously cached value in place.
        if (!TextUtils.isEmpty(idCard) && IdCardValidator.isValid(idCard)) {
            ZeusCache.getInstance().saveString("real_name_certification_id_card", idCard);
        }
    }

    public static String getIdCard() {
        return ZeusCache.getInstance().getString("real_name_certification_id_card");
    }

    public static void saveRealName(String realName) {
        // Null or empty names are ignored, so an earlier stored name is never cleared here.
        if (!TextUtils.isEmpty(realName)) {
            ZeusCache.getInstance().saveString("real_name_certification_name", realName);
        }
    }

    public static void saveCertificationState(boolean isReal) {
        ZeusCache.getInstance().saveBoolean("core_real_name_certification", isReal);
    }

    public static void showCertificationDialog(Activity activity, CertificationEndListener listener) {
        new CertificationDialog(activity)
                .setListener(new RealNameCertificationDialogAdapter(listener))
                .show();

        dialogShowing = true;

    }

    public static void certifyRealName(String realName, String idCard, Callback<Integer> callback) {
        CashOutApi.requestRealNameCertification(realName, idCard, new RealNameRequestCallback(callback));
    }

    public static void requestCertification(OnRealNameCertificationListener listener,
                                            boolean isForce) {

        boolean enabled = ZeusSDK.getInstance().isRealNameCertification();

        // isForce skips the already-certified shortcut and always goes on to show the dialog.
        if (enabled && !isForce) {
            int age = ZeusSDK.getInstance().getPlayerAge();

            LogUtils.d(TAG, "[already real name certification] " + age);

            if (listener != null) {
                listener.onCertificationSuccess(age);
            }
        } else {
            // contains() compares with equals, so the same listener passed twice is queued once
            // and is not notified twice.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }

            // The dialog is UI work, so it is posted to the main thread rather than created on the
            // caller's thread.
            ZeusSDK.getInstance().runOnMainThread(new ShowCertificationTask());
        }
    }

    public interface CertificationEndListener {
        void onCertificationEnd();
    }

}
