/**
 * Stand-in for the vivo union SDK's order-query success listener (not available); the orders themselves are
 * handed on by OrderDataCallback.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.utils.LogUtils;

class QuerySuccessListener implements ResponseListener {
    final ReOrderHelper helper;

    QuerySuccessListener(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.d("ReOrderHelper", "query orders: " + response);
    }
}
