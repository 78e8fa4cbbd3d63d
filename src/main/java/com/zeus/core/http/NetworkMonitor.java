/*
 * Listens for connectivity broadcasts and restarts automatic login when the network comes back.
 * register() attaches a receiver to the SDK context and unregister() detaches it; the receiver
 * compares each new availability with the value kept in a static flag.
 */
package com.zeus.core.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zeus.core.ZeusSDK;
import com.zeus.core.login.LoginManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class NetworkMonitor {
    private static final String TAG = "com.zeus.core.b.j.g";
    /**
     * Starts as true, so a broadcast reporting an available network right after startup never
     * triggers a login; only a change from unavailable to available can.
     */
    private static boolean lastNetworkAvailable = true;
    private static ConnectivityReceiver receiver;

    public static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                LogUtils.d(NetworkMonitor.TAG, "[network state change] ");
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
                LogUtils.d(NetworkMonitor.TAG, "[network state is available] " + isNetworkAvailable);
                // network came back while not logged in: retry the automatic login
                if (!(NetworkMonitor.lastNetworkAvailable || !isNetworkAvailable || LoginManager.isLoggedIn() || LoginManager.supportsUserAuth())) {
                    LoginManager.startAutoLogin();
                }
                // Set after the check so that the next broadcast is compared against this one.
                NetworkMonitor.lastNetworkAvailable = isNetworkAvailable;
            }
        }
    }

    public static void register() {
        LogUtils.d(TAG, "[network state listener] register");
        // Each call creates and registers a new receiver but keeps only the newest one in this
        // field, so unregister() can detach only that one.
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister() {
        LogUtils.d(TAG, "[network state listener] unregister");
        if (receiver != null) {
            Context context = ZeusSDK.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }
        receiver = null;
    }
}
