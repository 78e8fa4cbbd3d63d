/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK (not available): result of a load, handed to the SDK's extended callback.
 */
public class ResponseBean {

    private int mediaSource;
    private boolean success;
    private String id;
    private String token;
    private int[] showPriority;
    private String reqId;
    private int code;
    private String error;

    public ResponseBean setMediaSource(int mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public ResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResponseBean setId(String id) {
        this.id = id;
        return this;
    }

    public ResponseBean setToken(String token) {
        this.token = token;
        return this;
    }

    public ResponseBean setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public ResponseBean setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public ResponseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public ResponseBean setError(String error) {
        this.error = error;
        return this;
    }

    @Override
    public String toString() {
        return "ResponseBean{mediaSource=" + mediaSource + ", success=" + success + ", id='" + id + "', reqId='" + reqId
                + "', code=" + code + ", error='" + error + "'}";
    }
}
