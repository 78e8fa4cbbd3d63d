/*
 * Batches cached analytics events and posts them to a log endpoint on a timer. init stores the
 * context and event store and starts a Timer whose task calls upload. upload reads up to 100 rows
 * from each of five categories, wraps them with device, app and user info, and sends them gzipped
 * through RequestSender. The uploading flag blocks a new batch while a request is in flight.
 * UploadCallback clears that flag, deletes the sent rows on success and counts failures, and too
 * many failures pause uploading.
 */
package com.zeus.analytics.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.cache.AnalyticsCacheDao;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.CommonInfo;
import com.zeus.analytics.network.RequestSender;
import com.zeus.analytics.reyun.params.ReyunParamsHolder;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {

    static final String TAG = "com.zeus.analytics.e.a.d.b";

    private static final Object LOCK = new Object();
    private static LogUploader instance = null;
    /**
     * Read by upload and used by UploadCallback to delete sent rows; it stays null until init.
     */
    AnalyticsCacheDao eventStore;
    /**
     * Counts consecutive failed requests. UploadCallback adds one on each failure and zeroes it on
     * a successful HTTP reply, and init also zeroes it.
     */
    int failureCount;
    private Context context;
    private Timer timer;
    private UploadTask uploadTask;
    private boolean debugMode;
    /**
     * Volatile because it is set on the timer thread, while the reply that clears it is delivered
     * on another thread.
     */
    volatile boolean uploading;

    private LogUploader() {
        // singleton
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null for
     * startTimer to recreate.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    private void startTimer() {
        // Repeated init calls therefore leave only one timer running. After cancelTimer both
        // fields are null, so fresh objects are always built below.
        cancelTimer();

        if (timer == null) {
            timer = new Timer();
        }

        // 定时任务,每个 1min
        if (uploadTask == null) {
            uploadTask = new UploadTask();
        }

        // The first run comes 2000 ms after init. Later runs use fixed-delay timing, so a late run
        // pushes the following ones back instead of bunching them.
        timer.schedule(uploadTask, 2000, 60000);
    }

    /**
     * Must be called before upload can send anything, because without an event store upload
     * returns early. It also restarts the timer and lifts a failure pause.
     */
    public void init(Context context, AnalyticsCacheDao eventStore) {
        this.context = context;
        this.eventStore = eventStore;
        failureCount = 0;
        startTimer();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Stops future timer runs only; a request already posted still completes and calls
     * UploadCallback.
     */
    public void stop() {
        cancelTimer();
    }

    /**
     * Synchronized so a timer run and a direct call cannot build overlapping batches. Together
     * with the uploading flag, this keeps at most one batch in flight.
     */
    public synchronized void upload() {
        // Also returns when the analytics switch is off, and the cached rows stay for a later run.
        if (uploading || !EsAnalyticsManager.getInstance().isAnalyticsSwitchOn()) {
            return;
        }
        // Because the test is greater than 10, the pause starts after the 11th consecutive
        // failure. No request is sent while paused, so only init clears it.
        if (failureCount > 10) {
            // 暂停上传
            LogUtils.w(TAG, "[es analytics upload failed 10 times] pause upload.");
            return;
        }

        if (eventStore == null) {
            return;
        }

        JSONObject categoryObj = new JSONObject();
        boolean needCategory = false;

        // login
        List loginLogs = eventStore.queryCachedEvents("login_log", 100);
        // Each category takes at most 100 rows, so one batch holds at most 500 events. A null or
        // empty result leaves that category out of the payload.
        if (loginLogs != null && loginLogs.size() > 0) {
            JSONArray array = new JSONArray();
            Iterator<EsEventCacheModel> iterator = loginLogs.iterator();

            while (iterator.hasNext()) {
                EsEventCacheModel model = iterator.next();
                String logStr = model.getEventInfo();
                if (!TextUtils.isEmpty(logStr)) {
                    try {
                        // A row whose text is not valid JSON is left out of the array but stays in
                        // loginLogs, so it is still deleted when the batch succeeds.
                        array.put(new JSONObject(logStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // A category is still sent as an empty array if none of its rows parsed.
                categoryObj.put("login_log", array);
                needCategory = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //iap
        List iapLogs = eventStore.queryCachedEvents("iap_log", 100);
        // This block and the three after it repeat the login pattern, each under its own category
        // key.
        if (iapLogs != null && iapLogs.size() > 0) {
            JSONArray array = new JSONArray();
            Iterator<EsEventCacheModel> iterator = iapLogs.iterator();

            while (iterator.hasNext()) {
                EsEventCacheModel model = iterator.next();
                String logStr = model.getEventInfo();
                if (!TextUtils.isEmpty(logStr)) {
                    try {
                        array.put(new JSONObject(logStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                categoryObj.put("iap_log", array);
                needCategory = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // iaa
        List iaaLogs = eventStore.queryCachedEvents("iaa_log", 100);
        if (iaaLogs != null && iaaLogs.size() > 0) {
            JSONArray array = new JSONArray();
            Iterator<EsEventCacheModel> iterator = iaaLogs.iterator();

            while (iterator.hasNext()) {
                EsEventCacheModel model = iterator.next();
                String logStr = model.getEventInfo();
                if (!TextUtils.isEmpty(logStr)) {
                    try {
                        array.put(new JSONObject(logStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                categoryObj.put("iaa_log", array);
                needCategory = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // round
        List roundLogs = eventStore.queryCachedEvents("round_log", 100);
        if (roundLogs != null && roundLogs.size() > 0) {
            JSONArray array = new JSONArray();
            Iterator<EsEventCacheModel> iterator = roundLogs.iterator();

            while (iterator.hasNext()) {
                EsEventCacheModel model = iterator.next();
                String logStr = model.getEventInfo();
                if (!TextUtils.isEmpty(logStr)) {
                    try {
                        array.put(new JSONObject(logStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                categoryObj.put("round_log", array);
                needCategory = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // props
        List propsLogs = eventStore.queryCachedEvents("props_log", 100);
        if (propsLogs != null && propsLogs.size() > 0) {
            JSONArray array = new JSONArray();
            Iterator<EsEventCacheModel> iterator = propsLogs.iterator();

            while (iterator.hasNext()) {
                EsEventCacheModel model = iterator.next();
                String logStr = model.getEventInfo();
                if (!TextUtils.isEmpty(logStr)) {
                    try {
                        array.put(new JSONObject(logStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                categoryObj.put("props_log", array);
                needCategory = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When all five categories came back empty, nothing is sent and uploading stays false.
        if (needCategory) {
            JSONObject totalLog = new JSONObject();
            try {
                totalLog.put("category", categoryObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommonInfo commonInfo = new CommonInfo();

            // user info
            String userId = "";
            String userSource = "0";
            long userCreateTime = 0;
            UserRecord userRecord = eventStore.queryLatestUser();

            if (userRecord != null) {
                userId = userRecord.getUserId();
                userCreateTime = userRecord.getUserCreateTime();
                userSource = userRecord.getUserSource();
            }

            commonInfo.setUserId(userId);
            // Sent after integer division by 1000, so 5999 becomes 5. The undivided value is
            // compared with System.currentTimeMillis below, so it is held in milliseconds.
            commonInfo.setUserCreateTime(userCreateTime / 1000L);
            commonInfo.setUserSource(userSource);

            // A new user is one for whom DateUtils gives the same value for now and for the
            // creation time. Without a user record, the creation time used is 0.
            commonInfo.setNewUser(DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()) == DateUtils.getDateOfYearMonthDay(userCreateTime));
            commonInfo.setAppKey(ZeusSDK.getInstance().getAppKey());
            commonInfo.setChannel(ZeusSDK.getInstance().getChannelName());
            commonInfo.setChannelTag(ZeusSDK.getInstance().getChannelNameTag());

            commonInfo.setAppVersionName(AppUtils.getAppVersionName(context));
            commonInfo.setDeviceId(DeviceUuid.getUuid(context));
            commonInfo.setAndroidId(DeviceUtils.getAndroidId(context));
            commonInfo.setImei(DeviceUtils.getIMEI(context));
            commonInfo.setOaid(DeviceUtils.getOaid());
            commonInfo.setOperator(NetworkUtils.getOperatorType(context));
            commonInfo.setManufacturer(DeviceUtils.getManufacture());
            commonInfo.setModel(DeviceUtils.getModel());
            commonInfo.setOs(DeviceUtils.getOSVersion());

            // reyun deviceId
            String reyunDeviceId = ZeusCache.getInstance().getString("zeus_reyun_deviceId");
            // Both optional ids are set only when present, so empty values are left out of the
            // common info.
            if (!TextUtils.isEmpty(reyunDeviceId)) {
                commonInfo.setReyunDeviceId(reyunDeviceId);
            }
            // reyun key
            AnalyticsParams reyunParams = ReyunParamsHolder.getParams();
            if (reyunParams != null) {
                String reyunKey = reyunParams.getString("ReyunAppKey");
                if (!TextUtils.isEmpty(reyunKey)) {
                    commonInfo.setReyunAppKey(reyunKey);
                }
            }

            try {
                // A JSONException in this block skips the send, so uploading is not set and the
                // rows stay cached for the next run.
                totalLog.put("common", commonInfo.toJson());

                LogUtils.d(TAG, "[es analytics upload log] " + totalLog.toString());
                LogUtils.d(TAG, "[es analytics upload log] size=" + totalLog.toString().length());

                // upload log
                String logUrl = ZeusConfigLoader.getEntry("es_upload_log");
                // Debug mode swaps the configured URL for a fixed endpoint.
                if (debugMode) {
                    logUrl = "http://192.168.1.39:10014/api/oied/logger";
                }
                uploading = true; // the rows stay cached until the reply: no second upload of them meanwhile
                // The gzip=1 query is what makes GzipJsonRequest compress the body. The exact row
                // lists go to the callback, so only the rows sent are deleted, not rows cached
                // since.
                RequestSender.postJson(logUrl + "?" + "gzip=1", totalLog.toString(),
                        new UploadCallback(this, loginLogs, iapLogs, iaaLogs, roundLogs, propsLogs));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on the Timer thread, and each tick is one upload attempt that may return early.
     */
    private class UploadTask extends TimerTask {
        @Override
        public void run() {
            upload();
        }
    }
}
