/*
 * Starts Zeus payments and CD-key redemptions and reports their results to the game's JavaScript
 * by evaluating dordevo_callBack calls on the Cocos2d-x GL thread. Both entry points are static
 * and return at once, and outcomes arrive only through the SDK callbacks.
 */
package com.dordevo.sdk;

import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PaySdk {


    private TextView mResultView;
    private static final String TAG = PaySdk.class.getName();
    public PaySdk(){ }

    /**
     * 进充值中心
     *
     */

    public static void pay(int type, int price, String productId, String productName, String productDesc){
        // Only price, product id, name and description go into PayParams, and the type argument is
        // not passed on.
        PayParams payParams = new PayParams();
        // 商品价格
        payParams.setPrice(price);
        // 商品ID
        payParams.setProductId(productId);
        // 商品名称
        payParams.setProductName(productName);
        // 商品描述
        payParams.setProductDesc(productDesc);
        // 拉起支付充值中心
        ZeusPlatform.getInstance().pay(AppActivity.getApp(), payParams, new OnPayListener() {
             String orderId = "";
            String productId = "";
            @Override
            public void onPaySuccess(PayOrderInfo order) {
                orderId = order.getOrderId();
                productId = order.getProductId();
                // The platform is told the game received the order before JavaScript is notified.
                ZeusPlatform.getInstance().gameReceivePaySuccess(order);
                //回调
                String callBackRoute = "dordevo_callBack.paymentCallBack(" + 10  + "," + order.toString() + ");";
                AppActivity.getApp().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
                    }
                });
            }
            // Failure and cancel do nothing, so JavaScript gets no paymentCallBack in those cases.
            @Override
            public void onPayFailed(int errorCode, String errorMsg) {

            }
            @Override
            public void onPayCancel() {

            }
        });
    }

    /**
     *
     * @param cdkey： 使用CDK兑换码
     */
    public static void  cdkExChange(String cdkey){
        ZeusPlatform.getInstance().useCdKey(cdkey, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Success passes code 10000, and the raw result text becomes the second JavaScript
                // argument.
                String callBackRoute = "dordevo_callBack.cdkExchangeCallBack(" + 10000 + "," + result + ");";
                AppActivity.getApp().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
                    }
                });
            }
            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                // Concatenating null writes the word null, so an error code of 5 gives
                // cdkExchangeCallBack(5,null);. errorMsg is not forwarded.
                String callBackRoute = "dordevo_callBack.cdkExchangeCallBack(" + errorCode + "," + null + ");";
                AppActivity.getApp().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
                    }
                });
            }
        });
    }
}
