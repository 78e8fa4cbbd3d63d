package com.zeus.core.device;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.storage.HashUtils;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

/**
 * 设备信息上报
 */
public class DeviceInfoReporter {
    private static final String TAG = "com.zeus.core.a.b.a";

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        uploadDeviceInfo(context);
    }

    private static void uploadDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", DeviceUuid.getUuid(context));
            jsonObject.put("vendor", DeviceUtils.getManufacture());
            jsonObject.put("model", DeviceUtils.getModel());
            jsonObject.put("sdkVersion", DeviceUtils.getSdkVersion());
            jsonObject.put("sysVersion", DeviceUtils.getOSVersion());
            jsonObject.put("androidId", DeviceUtils.getAndroidId(context));
            jsonObject.put("imei", DeviceUtils.getIMEI(context));
            jsonObject.put("iccid", DeviceUtils.getICCID(context));
            jsonObject.put("imsi", DeviceUtils.getIMSI(context));
        } catch (Exception e) {
            LogUtils.e(TAG, "[get device info exception] ", e);
            jsonObject = null;
        }

        // 上传到服务端
        if (jsonObject != null) {
            String json = jsonObject.toJSONString();
            String md5 = HashUtils.digestString(json);
            ZeusCache cache = ZeusCache.getInstance();
            String oldMd5 = cache.getString("core_device_info_md5");
            // 不存在或与上次不相等则上传新数据
            if (TextUtils.isEmpty(oldMd5) || !oldMd5.equals(md5)) {
                // 保存MD5
                cache.saveString("core_device_info_md5", md5);
                CashOutApi.reportInfo(json);
            }
        }
    }
}
