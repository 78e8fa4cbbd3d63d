/*
 * Updates CallStateMonitor's static flags from the telephony call state.
 */
package com.zeus.sdk.ad.app.lifecycle;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final CallStateMonitor monitor;
    PhoneCallListener(CallStateMonitor callStateMonitor) {
        this.monitor = callStateMonitor;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Going idle clears inCall only when the last offhook was more than 60000 ms ago;
                // a short call, e.g. offhook at t=0 and idle at t=20000, keeps inCall true until
                // the next resume resets it.
                if (System.currentTimeMillis() - CallStateMonitor.lastCallTime > 60000L) {
                    CallStateMonitor.inCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Offhook stamps the time that both this check and the resume timeout measure
                // from; ringing alone changes nothing.
                CallStateMonitor.inCall = true;
                CallStateMonitor.lastCallTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }
}
