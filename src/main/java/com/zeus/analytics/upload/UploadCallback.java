/*
 * Handles the outcome of one batch upload. It deletes the sent rows only when the server accepts
 * them and keeps the uploader's flag and failure count in step.
 */
package com.zeus.analytics.upload;

import android.text.TextUtils;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements RequestCallback {

    final LogUploader uploader;
    final List loginLogs;
    final List iapLogs;
    final List iaaLogs;
    final List roundLogs;
    final List propsLogs;

    UploadCallback(LogUploader uploader, List loginLogs, List iapLogs, List iaaLogs, List roundLogs, List propsLogs) {
        this.uploader = uploader;
        this.loginLogs = loginLogs;
        this.iapLogs = iapLogs;
        this.iaaLogs = iaaLogs;
        this.roundLogs = roundLogs;
        this.propsLogs = propsLogs;
    }

    @Override
    public void onSuccess(String data) {
        // Any non-empty HTTP 200 reply counts as a success here and clears the failure count, even
        // when the body reports a non-zero code.
        uploader.failureCount = 0;
        LogUtils.d(LogUploader.TAG, "[es analytics upload log result] " + data);

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                // A body without an integer code throws JSONException, which is caught. The rows
                // then stay cached and may be sent again on a later run.
                int code = obj.getInt("code");
                obj.optString("msg");

                if (code == 0) {
                    // Any exception other than JSONException from these deletes reaches
                    // SuccessListener, which calls onFailed, so uploading is still cleared.
                    uploader.eventStore.deleteCachedEvents(loginLogs);
                    uploader.eventStore.deleteCachedEvents(iapLogs);
                    uploader.eventStore.deleteCachedEvents(iaaLogs);
                    uploader.eventStore.deleteCachedEvents(roundLogs);
                    uploader.eventStore.deleteCachedEvents(propsLogs);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        uploader.uploading = false;
    }

    @Override
    public void onFailed(int status, String message) {
        uploader.uploading = false;
        uploader.failureCount++;
        LogUtils.d(LogUploader.TAG, "[es analytics upload log failed] code=" + status + ",msg=" + message);
    }
}
