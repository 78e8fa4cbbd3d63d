/**
 * Stand-in for the vivo union SDK's response parser base (not available): gets the response body as JSON.
 */
package com.vivo.unionsdk.net;

import org.json.JSONObject;

public abstract class BaseCallback {
    protected abstract ParseResult onResponse(JSONObject resultJson);
}
