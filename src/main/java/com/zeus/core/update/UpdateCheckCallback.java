/*
 * Receives the update-check response for one activity and parses the JSON body into an UpdateInfo.
 * All eleven keys are read with get*, so if any one is missing or has the wrong type, a
 * JSONException drops the whole update after printing a stack trace. A parsed result goes to
 * UpdateManager.processUpdateInfo, which decides whether to show anything. Failures are only
 * logged.
 */
package com.zeus.core.update;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckCallback implements RequestCallback {
    final Activity activity;
    UpdateCheckCallback(Activity activity){
this.activity=activity;
    }
    @Override
    public void onSuccess(String content) {
        // A null or empty body is ignored without logging.
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                String appKey = jsonObject.getString("appKey");
                String pkgName = jsonObject.getString("pkgName");
                String url = jsonObject.getString("url");
                String desc = jsonObject.getString("desc");
                boolean forceUpgrade = jsonObject.getBoolean("forceUpgrade");
                int versionCode = jsonObject.getInt("versionCode");
                String versionName = jsonObject.getString("versionName");
                String sign = jsonObject.getString("sign");
                String md5 = jsonObject.getString("md5");
                // Treated as a byte count: processUpdateInfo divides it by 1024 twice to show
                // megabytes.
                long length = jsonObject.getLong("length");
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setAppKey(appKey);
                // The app name comes from the running app, not from the response.
                updateInfo.setAppName(AppUtils.getAppName(activity));
                updateInfo.setPackageName(pkgName);
                updateInfo.setDownloadUrl(url);
                updateInfo.setUpdateDesc(desc);
                updateInfo.setForceUpgrade(forceUpgrade);
                updateInfo.setVersionCode(versionCode);
                updateInfo.setVersionName(versionName);
                updateInfo.setApkSign(sign);
                updateInfo.setApkMd5(md5);
                updateInfo.setFileSize(length);
                // Version, package and signature checks happen there, not here.
                UpdateManager.processUpdateInfo(activity, updateInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int status, String message) {
        // A failed request only writes a warning; no retry and no callback to the caller.
        LogUtils.w(UpdateManager.tag,"[checkUpdate onFailed] code=" + status+",msg=" + message);
    }
}
