package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ParamsUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.entity.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Vivo 联运 SDK 接入：初始化、登录、退出、社区、支付与补单
 */
public class ViVoSDK {

    private static final String TAG = ViVoSDK.class.getName();

    static final String PAY_PLATFORM = "vivo";

    /** ares_developer_config.properties 中的 vivo 应用 id **/
    private static final String KEY_VIVO_APP_ID = "VIVO_APP_ID";

    /** 未核销订单的游戏侧信息（补单时还原商品） **/
    private static final String ORDER_CACHE_PREFIX = "vivo_pay_order_";

    private static volatile ViVoSDK instance;

    private OnChannelLoginListener loginListener;
    private OnQueryPayOrderListener queryListener;
    private String openId;

    private ViVoSDK() {
    }

    public static ViVoSDK getInstance() {
        if (instance == null) {
            synchronized (ViVoSDK.class) {
                if (instance == null) {
                    instance = new ViVoSDK();
                }
            }
        }
        return instance;
    }

    public void initSDK(Application application) {
        String appId = ParamsUtils.getString(KEY_VIVO_APP_ID);
        LogUtils.d(TAG, "[vivo init] appId=" + appId);
        VivoUnionSDK.initSdk(application, appId, ZeusSDK.getInstance().isDebugMode());
        VivoUnionSDK.registerMissOrderEventHandler(application, missOrderHandler);
    }

    public void initCallback(Activity activity) {
        VivoUnionSDK.registerAccountCallback(activity, accountCallback);
    }

    public void login(OnChannelLoginListener listener) {
        Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity == null) {
            if (listener != null) {
                listener.onLoginFailed(301, "activity is null.");
            }
            return;
        }
        loginListener = listener;
        VivoUnionSDK.login(activity);
    }

    public void gameForum() {
        VivoUnionSDK.requestCommunity(ZeusPlatform.getInstance().getActivity(), new VivoCommunityCallback() {
            @Override
            public void onCommunityResult(boolean success, String url, String message) {
                LogUtils.d(TAG, "[vivo community] success=" + success + ",url=" + url + ",msg=" + message);
            }
        });
    }

    public void sdkExit() {
        final Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity == null) {
            LogUtils.w(TAG, "[vivo exit] activity is null");
            return;
        }
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                activity.finish();
                AppUtils.exitApp();
            }

            @Override
            public void onExitCancel() {
                LogUtils.d(TAG, "[vivo exit] cancel");
            }
        });
    }

    /**
     * vivo 支付，中心订单号作为 cp 订单号，服务端下单返回的 extension 透传给 vivo
     */
    public void pay(final PayInfo payInfo, final OnChannelPayListener listener) {
        ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHECKOUT_CHANNEL, payInfo, "");
        final Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity == null) {
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_FAILED, payInfo, "activity is null");
            if (listener != null) {
                listener.onPayFailed(-1, "activity is null.");
            }
            return;
        }
        final PayParams params = payInfo.getPayParams();
        saveOrder(payInfo);
        final VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .cpOrderNumber(payInfo.getZeusOrderId())
                .productName(params.getProductName())
                .productDesc(params.getProductDesc())
                .orderAmount(String.valueOf(params.getPrice()))
                .extInfo(payInfo.getExtension())
                .notifyUrl(ZeusSDK.getInstance().getNotifyUrl())
                .build();
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                        onPayResult(payInfo, code, orderResultInfo, listener);
                    }
                });
            }
        });
    }

    void onPayResult(PayInfo payInfo, int code, OrderResultInfo orderResultInfo, OnChannelPayListener listener) {
        LogUtils.d(TAG, "[vivo pay result] code=" + code + "," + orderResultInfo);
        if (code == VivoPayCallback.CODE_PAY_SUCCESS) {
            PayParams params = payInfo.getPayParams();
            ChannelPayResult result = new ChannelPayResult();
            result.setOrderId(params.getOrderId());
            result.setZeusOrderId(payInfo.getZeusOrderId());
            result.setProductId(params.getProductId());
            result.setProductName(params.getProductName());
            result.setDeveloperPayload(params.getDeveloperPayload());
            result.setPrice(params.getPrice());
            result.setChannelOrderId(orderResultInfo != null ? orderResultInfo.getTransNo() : null);
            result.setPayPlat(PAY_PLATFORM);
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHANNEL_SUCCESS, payInfo, "");
            if (listener != null) {
                listener.onPaySuccess(result);
            }
        } else if (code == VivoPayCallback.CODE_PAY_CANCEL) {
            deleteOrder(payInfo.getZeusOrderId());
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_CANCEL, payInfo, "");
            if (listener != null) {
                listener.onPayCancel();
            }
        } else {
            deleteOrder(payInfo.getZeusOrderId());
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_FAILED, payInfo, "code=" + code);
            if (listener != null) {
                listener.onPayFailed(code, "vivo pay failed.");
            }
        }
    }

    /**
     * 查询 vivo 已支付未核销的订单
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        queryListener = listener;
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    /**
     * 游戏核销订单后通知 vivo
     */
    public void reportOrderComplete(PayOrderInfo info, boolean isSuccess) {
        if (info == null || !isSuccess) {
            LogUtils.w(TAG, "[vivo complete order] skip " + info + ",success=" + isSuccess);
            return;
        }
        VivoUnionSDK.sendCompleteOrderNotification(new OrderResultInfo.Builder()
                .cpOrderNumber(info.getZeusOrderId())
                .transNo(info.getChannelOrderId())
                .build());
        deleteOrder(info.getZeusOrderId());
    }

    private final VivoAccountCallback accountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            LogUtils.d(TAG, "[vivo login success] " + userName);
            ViVoSDK.this.openId = openId;
            ChannelUserInfo userInfo = new ChannelUserInfo();
            userInfo.setChannelName(ZeusSDK.getInstance().getChannelName());
            userInfo.setChannelUserId(openId);
            userInfo.setChannelUserName(userName);
            userInfo.setChannelExtraInfo(authToken);
            OnChannelLoginListener listener = loginListener;
            loginListener = null;
            if (listener != null) {
                listener.onLoginSuccess(userInfo);
            }
        }

        @Override
        public void onVivoAccountLogout(int code) {
            LogUtils.d(TAG, "[vivo logout] " + code);
            openId = null;
        }

        @Override
        public void onVivoAccountLoginCancel() {
            LogUtils.w(TAG, "[vivo login cancel]");
            OnChannelLoginListener listener = loginListener;
            loginListener = null;
            if (listener != null) {
                listener.onLoginFailed(301, "vivo login cancel.");
            }
        }
    };

    private final MissOrderEventHandler missOrderHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> orders) {
            List<PayOrderInfo> list = new ArrayList<>();
            if (orders != null) {
                for (OrderResultInfo order : orders) {
                    PayOrderInfo info = loadOrder(order.getCpOrderNumber());
                    info.setZeusOrderId(order.getCpOrderNumber());
                    info.setChannelOrderId(order.getTransNo());
                    list.add(info);
                }
            }
            OnQueryPayOrderListener listener = queryListener;
            queryListener = null;
            if (listener != null) {
                listener.onQuerySuccess(list);
            }
        }
    };

    private static void saveOrder(PayInfo payInfo) {
        PayOrderInfo info = new PayOrderInfo();
        info.setOrderId(payInfo.getPayParams().getOrderId());
        info.setZeusOrderId(payInfo.getZeusOrderId());
        info.setProductId(payInfo.getPayParams().getProductId());
        info.setProductName(payInfo.getPayParams().getProductName());
        info.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
        ZeusCache.getInstance().saveString(ORDER_CACHE_PREFIX + payInfo.getZeusOrderId(), JSON.toJSONString(info));
    }

    private static PayOrderInfo loadOrder(String zeusOrderId) {
        String cache = ZeusCache.getInstance().getString(ORDER_CACHE_PREFIX + zeusOrderId);
        if (!TextUtils.isEmpty(cache)) {
            PayOrderInfo info = JSON.parseObject(cache, PayOrderInfo.class);
            if (info != null) {
                return info;
            }
        }
        return new PayOrderInfo();
    }

    private static void deleteOrder(String zeusOrderId) {
        ZeusCache.getInstance().delete(ORDER_CACHE_PREFIX + zeusOrderId);
    }
}
