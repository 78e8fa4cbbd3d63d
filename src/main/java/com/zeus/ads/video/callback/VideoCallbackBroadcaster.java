package com.zeus.ads.video.callback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zeus.core.utils.LogUtils;

/**
 * the video play callback event broadcaster.
 */
public class VideoCallbackBroadcaster {

    private static final String TAG = "com.zeus.ads.a.d.h.b";
    /**
     * The application context is kept so this static field never holds an Activity. unregister()
     * needs it to reach the same LocalBroadcastManager.
     */
    private static Context context;
    private static VideoCallbackReceiver receiver;

    /**
     * remove all callback broadcast message.
     */
    public static void unregister() {

        // remove the register broadcast receiver info
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            LogUtils.d(TAG, "[video player callback receiver unregister] ");
        }
        // Cleared even when context was never set. The next register() then builds a fresh
        // receiver with an empty callback map, so callbacks added earlier are lost.
        receiver = null;
    }

    /**
     * register callback broadcast event receiver.
     *
     * @param context The current context.
     */
    public static void register(Context context) {

        if (context == null) {
            return;
        }
        VideoCallbackBroadcaster.context = context.getApplicationContext();

        // register local broadcast for event receive
        if (receiver == null) {
            // Only one receiver is registered. Repeated register() calls just refresh the stored
            // context.
            receiver = new VideoCallbackReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("zeus_ads_video_callback_action");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

            LogUtils.d(TAG, "[video player callback receiver register] ");
        }
    }

    /**
     * send the click callback event.
     */
    public static void sendVideoClick(Context context, String mixSlotId) {

        // All events share one action, are told apart by "event_type", and are routed by
        // "zeus_ads_video_id". The receiver ignores an empty id, so a null or empty mixSlotId
        // reaches no callback. LocalBroadcastManager delivers later on the main thread, not inside
        // this call.
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", mixSlotId);
        intent.putExtra("event_type", "video_click");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * send the play error callback event.
     */
    public static void sendPlayError(Context context, String mixSlotId, int errorCode, String msg) {

        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", mixSlotId);
        intent.putExtra("event_type", "video_play_error");
        // The receiver reads a missing code as -1.
        intent.putExtra("extra_code", errorCode);
        intent.putExtra("extra_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * remove callback for the mix slot.
     *
     * @param mixSlotId The mix slot id for the callback.
     */
    public static void removeCallback(String mixSlotId) {

        if (TextUtils.isEmpty(mixSlotId)) {
            return;
        }

        // Before register() or after unregister() there is no receiver, so this does nothing.
        if (receiver != null) {
            receiver.removeCallback(mixSlotId);
        }
    }

    /**
     * set the callback for the mix slot.
     *
     * @param mixSlotId The mix slot id for the callback.
     * @param callback  The callback for the mix slot.
     */
    public static void addCallback(String mixSlotId, VideoPlayCallback callback) {

        // An empty id or null callback is ignored. Callbacks only take effect if register() has
        // already run.
        if (TextUtils.isEmpty(mixSlotId) || callback == null) {
            return;
        }

        if (receiver != null) {
            receiver.addCallback(mixSlotId, callback);
        }
    }

    /**
     * send the play close callback event.
     */
    public static void sendVideoClose(Context context, String mixSlotId) {

        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", mixSlotId);
        intent.putExtra("event_type", "video_close");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * send the play finish callback event.
     */
    public static void sendPlayFinish(Context context, String mixSlotId) {

        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", mixSlotId);
        intent.putExtra("event_type", "video_play_finish");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * send the play start callback event.
     */
    public static void sendPlayStart(Context context, String mixSlotId) {

        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", mixSlotId);
        intent.putExtra("event_type", "video_play_start");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
