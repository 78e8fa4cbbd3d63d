/*
 * Recovers missed payment orders: queryOrderList posts device, app and account parameters to the
 * order query endpoint, OrderDataCallback hands the returned array to handleOrderResponse, and
 * each entry becomes an OrderResultInfo for the MissOrderEventHandler. reportCompleteOrders and
 * uploadOrderNumbers send finished order numbers back, both joined by buildOrderNumbers, while
 * queryMissOrders goes over the command channel. The context and handler given at construction
 * serve every call.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.Urls;
import com.vivo.unionsdk.account.WebManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.report.ParamsHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.VersionUtils;
import com.vivo.unionsdk.web.WebHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReOrderHelper {

    private Context context;
    private MissOrderEventHandler handler;

    public ReOrderHelper(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Sends nothing when no usable order number remains, as for a null, empty or all-empty list;
     * otherwise the joined string becomes the command's parameters, addressed by this app's
     * package name.
     */
    public void reportCompleteOrders(List<String> orderList) {
        String orders = buildOrderNumbers(orderList);
        if (!TextUtils.isEmpty(orders)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orders);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    // Joins the non-empty order numbers among the first 100 entries with "|".
    private String buildOrderNumbers(List<String> orderList) {
        if (orderList == null || orderList.isEmpty()) {
            return null;
        }

        int total = orderList.size();
        // Only the first 100 entries are scanned, so with 150 orders the last 50 are dropped;
        // empty entries among the first 100 are skipped, not replaced by later ones.
        int rows = Math.min(total, 100);
        StringBuffer orders = new StringBuffer();

        for (int i = 0; i < rows; i++) {
            if (!TextUtils.isEmpty(orderList.get(i))) {
                // The bar goes before every kept entry but the first, so ["a", "", "b"] becomes
                // "a|b" with no leading or doubled bar.
                if (orders.length() > 0) {
                    orders.append("|");
                }
                orders.append(orderList.get(i));
            }
        }

        // Returns an empty string when every scanned entry is empty; callers treat that like null
        // through TextUtils.isEmpty.
        return orders.toString();
    }

    public void uploadOrderNumbers(List<String> orderList, String appId) {
        String ordernumbers = buildOrderNumbers(orderList);
        if (!TextUtils.isEmpty(ordernumbers)) {
            String url = Urls.ORDER_UPLOAD_URL;
            HashMap<String, String> params = new HashMap<String, String>();
            ParamsHelper.addBaseParams(params, context);
            params.put("sdkVersion", VersionUtils.getSdkVersion(context));
            params.put("apkVersion", "apk_default");
            params.put("packageName", context.getPackageName());
            params.put("imei", DeviceUtils.getImei(context));
            params.put("model", DeviceUtils.getModel());
            params.put("orderNumber", ordernumbers);

            // The open id comes from cached account info here, while queryOrderList reads it from
            // WebManager; without an account the request goes out with no openid.
            AccountInfo accountInfo = WebHelper.getCachedAccountInfo(Urls.ACCOUNT_INFO_KEY);
            if (accountInfo != null) {
                params.put("openid", accountInfo.getOpenId());
            }
            params.put("appId", appId);
            NetworkClient.post(url, params, new UploadSuccessListener(this), new UploadErrorListener(this));
        }
    }

    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void queryOrderList(String accessToken, String appId) {
        HashMap<String, String> params = new HashMap<>();
        ParamsHelper.addBaseParams(params, context);
        params.put("sdkVersion", VersionUtils.getSdkVersion(context));
        params.put("apkVersion", "apk_default");
        params.put("packageName", context.getPackageName());
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", DeviceUtils.getModel());
        AccountInfo accountInfo = WebManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("openid", accountInfo.getOpenId());
        }
        params.put("appId", appId);
        // OrderDataCallback, given as the last listener, forwards a response's data array to
        // handleOrderResponse.
        NetworkClient.post(Urls.ORDER_QUERY_URL, params, new QuerySuccessListener(this), new OrderDataCallback(this));
    }

    public void handleOrderResponse(String response) {
        // Returns quietly for an empty response or when no handler is set, so nothing is reported.
        if (TextUtils.isEmpty(response) || handler == null) {
            return;
        }

        JSONArray orderArray = null;
        try {
            List<OrderResultInfo> orders = new ArrayList<>();
            orderArray = new JSONArray(response);
            StringBuilder trackOrders = new StringBuilder();

            for (int i = 0; i < orderArray.length(); i++) {
                // Each entry needs cpOrderNumber and orderNumber strings; a missing key throws
                // JSONException and drops every order, even those already parsed, because
                // reporting happens only after the loop.
                JSONObject obj = (JSONObject) orderArray.get(i);
                OrderResultInfo order = new OrderResultInfo.Builder()
                        .cpOrderNumber(obj.getString("cpOrderNumber"))
                        .transNo(obj.getString("orderNumber"))
                        .build();
                orders.add(order);
                trackOrders.append(obj.getString("orderNumber"));
                // Commas go only between order numbers, so orders A and B are tracked as "A,B".
                if (i < orderArray.length() - 1) {
                    trackOrders.append(",");
                }
            }
            if (!orders.isEmpty()) {
                // An empty array leads to no event and no handler call.
                EventReporter.report(context, "9029", trackOrders.toString());
                handler.process(orders);
            }
        } catch (JSONException e) {
            Logger.e("ReOrderHelper", e.getMessage());
        }
    }

}
