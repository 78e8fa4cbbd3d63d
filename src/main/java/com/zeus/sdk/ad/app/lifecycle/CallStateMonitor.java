/*
 * Tracks phone calls through static flags read by the resume logic: startListening registers a
 * listener that sets inCall and lastCallTime. If registering fails, the error is printed and the
 * flags keep their defaults.
 */
package com.zeus.sdk.ad.app.lifecycle;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateMonitor {
    public static boolean inCall = false;
    public static long lastCallTime = 0L;
    private PhoneStateListener listener = new PhoneCallListener(this);
    private Context context;

    public CallStateMonitor(Context context) {
        this.context = context;
    }

    public void startListening() {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(this.listener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
