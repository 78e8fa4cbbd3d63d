/*
 * Runs on the main thread and turns a give-gold failure into the caller's onFailed call. Server
 * error details are kept in only one recognised case.
 */
package com.zeus.user.gold;

import android.text.TextUtils;

import org.json.JSONObject;

class GiveGoldFailedTask implements Runnable {
    final GiveGoldCallback owner;
    final int code;
    final String message;

    GiveGoldFailedTask(GiveGoldCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Code -100 is passed through with the message unchanged only when the message is JSON
        // holding both return_code and return_msg, with a non-empty return_code. A missing key or
        // non-JSON text throws, the exception is swallowed, and the generic -2 report below
        // follows.
        if (code == -100 && !TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String returnCode = json.getString("return_code");
                String returnMsg = json.getString("return_msg");
                if (!TextUtils.isEmpty(returnCode)) {
                    if (owner.owner.listener != null) {
                        owner.owner.listener.onFailed(-100, message);
                    }
                    return;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (owner.owner.listener != null) {
            owner.owner.listener.onFailed(-2, "[give gold failed] code=" + code + ",msg=" + message);
        }
    }
}
