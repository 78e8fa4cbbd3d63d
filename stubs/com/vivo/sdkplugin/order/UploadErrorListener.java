/**
 * Stand-in for the vivo union SDK's order-upload error listener (not available).
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.ErrorListener;
import com.vivo.unionsdk.utils.Logger;

class UploadErrorListener implements ErrorListener {
    final ReOrderHelper helper;

    UploadErrorListener(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e("ReOrderHelper", "upload order numbers failed: code=" + code + ", msg=" + message);
    }
}
