/*
 * Receives a parsed JSON response and forwards its "data" array, serialized back to a string, to
 * the owning ReOrderHelper's handleOrderResponse, which turns it into orders for the miss-order
 * handler; a JSON error escapes unwrapped.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseCallback;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDataCallback extends BaseCallback {

    final ReOrderHelper helper;

    OrderDataCallback(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    protected ParseResult onResponse(JSONObject resultJson) {
        try {
            JSONArray resultArray = resultJson.getJSONArray("data");
            if (resultArray == null) {
                Logger.e("ReOrderHelper", "no data response.");
            } else {
                helper.handleOrderResponse(resultArray.toString());
            }
            // Always returns null; the response reaches the rest of the code only through the
            // helper call, never as a ParseResult.
            return null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
