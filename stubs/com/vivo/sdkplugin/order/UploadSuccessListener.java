/**
 * Stand-in for the vivo union SDK's order-upload success listener (not available).
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.utils.LogUtils;

class UploadSuccessListener implements ResponseListener {
    final ReOrderHelper helper;

    UploadSuccessListener(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.d("ReOrderHelper", "upload order numbers: " + response);
    }
}
