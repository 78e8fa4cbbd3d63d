/*
 * Validates cash-out requests, throttles them, builds a JSON request body and hands it to a posted
 * CashOutTask. It also answers order-status and history queries, and keeps a per-day cash-out
 * counter in the local cache. submitCashOut checks its input in a fixed order and reports only the
 * first problem through the listener's onFailed: codes 13001 to 13004 for bad input or throttling,
 * and -4 for no network. Order and history queries report early failures through runnables on the
 * main thread; otherwise they call CashOutApi with callback objects. lastCashOutTime and
 * cashOutHistory are static, so every call shares them.
 */
package com.zeus.core.cashout;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.storage.HashUtils;
import com.zeus.core.http.CashOutApi;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CashOutManager {
    static final String TAG = "com.zeus.core.b.c.f.t";
    /**
     * Time in milliseconds of the last request that passed every check; 0 means none yet, which
     * turns the throttle below off.
     */
    private static long lastCashOutTime = 0;
    /**
     * When this list is non-null and non-empty, queryCashOutHistory answers from it without a
     * network request.
     */
    static List<CashOutOrderInfo> cashOutHistory;

    /**
     * 保存今日提现次数至本地
     */
    public static void saveCashOutTimes(int times) {
        // The key ends with today's date, so each day has its own counter and getCashOutTimes only
        // sees a value saved on the same day.
        String cashOutTimesKey = "core_cash_out_times_cache_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
        ZeusCache.getInstance().saveInt(cashOutTimesKey, times);
    }

    /**
     * 提现流程
     *
     * @param cashOutInfo 提现信息
     * @param listener    提现完成回调
     */
    public static void submitCashOut(CashOutInfo cashOutInfo, OnCashOutListener listener) {
        if (cashOutInfo == null) {
            //提现信息为空
            if (listener != null) {
                listener.onFailed(13001, "提现信息不能为空", cashOutInfo);
            }
            return;
        }

        String account = cashOutInfo.getAccount();//获取提现账号
        if (TextUtils.isEmpty(account) || !Pattern.compile("[0-9a-zA-Z_\\@\\.\\-]+").matcher(account).matches()) {
            //提现账号有误
            if (listener != null) {
                listener.onFailed(13001, "提现账号错误", cashOutInfo);
            }
            return;
        }

        String realName = cashOutInfo.getRealName();//获取账号真实姓名
        // The real name may hold only CJK ideographs from the listed Unicode blocks or the middle
        // dot, so Latin letters, digits or spaces make it fail.
        if (TextUtils.isEmpty(realName) ||
                !Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\·]+").matcher(realName).matches()) {
            //账号真实姓名有误
            if (listener != null) {
                listener.onFailed(13001, "账号真实姓名错误", cashOutInfo);
            }
            return;
        }

        String orderId = cashOutInfo.getOrderId();//获取提现订单id
        // Order ids allow only ASCII letters, digits and underscore, the same rule
        // queryCashOutOrder applies.
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            //订单号有误
            if (listener != null) {
                listener.onFailed(13002, "提现订单id错误", cashOutInfo);
            }
            return;
        }

        int cash = cashOutInfo.getCash();//获取提现金额
        // The smallest amount accepted is 10; 9 or less fails with 13003.
        if (cash < 10) {
            //金额有误
            if (listener != null) {
                listener.onFailed(13003, "提现金额错误", cashOutInfo);
            }
            return;
        }

        String reason = cashOutInfo.getReason();//提现原因
        if (TextUtils.isEmpty(reason)) {
            if (listener != null) {
                listener.onFailed(13001, "提现理由错误", cashOutInfo);
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            //网络异常
            if (listener != null) {
                listener.onFailed(-4, "网络异常", cashOutInfo);
            }
            return;
        }

        // A call within 5000 ms of the last accepted one fails with 13004. For example, if the
        // last call was at t=1000, a call at t=6000 is rejected (difference 5000) and one at
        // t=6001 proceeds. Calls rejected earlier never reach the update below, so they do not
        // restart the window.
        if (lastCashOutTime > 0 &&
                System.currentTimeMillis() - lastCashOutTime <= 5000) {
            //调用太频繁
            if (listener != null) {
                listener.onFailed(13004, "提现调用太频繁", cashOutInfo);
            }
            return;
        }

        JSONObject cashOutReqInfo = new JSONObject();
        try {
            cashOutReqInfo.put("payeeAccount", account);//提现账号
            cashOutReqInfo.put("payeeName", realName);//提现账号真实姓名
            cashOutReqInfo.put("type", 1);
            cashOutReqInfo.put("amount", cash);//提现金额
            cashOutReqInfo.put("title", AppUtils.getAppName(ZeusSDK.getInstance().getContext()) + "-红包提现");//appName-红包提现
            cashOutReqInfo.put("desc", reason);//提现理由
            String imei = DeviceUtils.getIMEI(ZeusSDK.getInstance().getContext());
            // An empty string is stored when no IMEI is available, so the imei key is always
            // present in the body.
            cashOutReqInfo.put("imei", TextUtils.isEmpty(imei)?"":imei);//imei号
            cashOutReqInfo.put("androidId", DeviceUtils.getAndroidId(ZeusSDK.getInstance().getContext()));//androidId
            cashOutReqInfo.put("cpBizNo", orderId);//自定义订单号
            cashOutReqInfo.put("appKey", ZeusSDK.getInstance().getAppKey());
            cashOutReqInfo.put("channel", ZeusSDK.getInstance().getChannelName());
            // The signature hashes the order id followed by the lowercased app signature, and the
            // digest is lowercased again.
            cashOutReqInfo.put("sign", HashUtils.digestText(orderId + AppUtils.getSign(ZeusSDK.getInstance().getContext()).toLowerCase()).toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cashOutReqInfoStr = cashOutReqInfo.toString();
        LogUtils.d(TAG, "[cash out req info] " + cashOutReqInfoStr);
        // The timestamp is set only here, after all checks have passed and just before the request
        // is posted.
        lastCashOutTime = System.currentTimeMillis();
        // The network call happens in CashOutTask, which receives the listener, the original info
        // and the serialized body.
        ZeusSDK.getInstance().post(new CashOutTask(listener, cashOutInfo, cashOutReqInfoStr));
    }

    /**
     * 获取提现订单状态
     *
     * @param orderId  提现订单id
     * @param listener 提现订单状态回调
     */
    public static void queryCashOutOrder(String orderId, OnQueryCashOutOrderListener listener) {
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            // A malformed id is reported on the main thread without sending any request.
            ZeusSDK.getInstance().runOnMainThread(new InvalidOrderIdRunnable(listener, orderId));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new OrderNetworkErrorRunnable(listener, orderId));
            return;
        }
        // The response goes to CashOutOrderCallback, which parses it and switches to the main
        // thread itself.
        CashOutApi.queryCashOutOrder(orderId, new CashOutOrderCallback(listener, orderId));//获取单个提现订单
    }

    /**
     * 获取历史提现数据
     *
     * @param listener 查询结果回调
     */
    public static void queryCashOutHistory(OnQueryCashOutHistoryListener listener) {
        // An empty list counts as no cache, so history is fetched again.
        if (cashOutHistory != null && cashOutHistory.size() > 0) {//之前查询过提现数据
            ZeusSDK.getInstance().runOnMainThread(new HistorySuccessRunnable(listener));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new HistoryFailureRunnable(listener));
            return;
        }
        // The listener is wrapped in HistoryQueryWrapper, and requestCashOutHistory wraps that
        // again in HistoryResponseParser for CashOutApi.
        requestCashOutHistory(new HistoryQueryWrapper(listener));//请求提现历史
    }

    static void requestCashOutHistory(OnQueryCashOutHistoryListener listener) {
        CashOutApi.queryCashOutHistory(new HistoryResponseParser(listener));
    }

    /**
     * 获取今日提现次数
     */
    public static int getCashOutTimes() {
        String cashOutTimesKey = "core_cash_out_times_cache_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
        // Reads today's date key, the one saveCashOutTimes writes, and returns whatever
        // ZeusCache.getInt gives for it.
        return ZeusCache.getInstance().getInt(cashOutTimesKey);
    }
}
