package com.zeus.ads.video.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Routes local broadcasts about video playback to a callback registered for each mix slot id. A
 * broadcast must carry the action zeus_ads_video_callback_action plus non-empty event_type and
 * zeus_ads_video_id extras. The event_type picks which of five callback methods runs, and an
 * unknown type or an id with no callback is ignored.
 */
public class VideoCallbackReceiver extends BroadcastReceiver {

    /**
     * Holds one callback per slot id; adding again for the same id replaces the earlier one, and
     * removing an unknown id does nothing.
     */
    private HashMap<String, VideoPlayCallback> callbacks = new HashMap<>();

    /**
     * remove callback for the mix slot.
     *
     * @param mixSlotId The mix slot id for the callback.
     */
    public void removeCallback(String mixSlotId) {

        if (callbacks != null) {
            callbacks.remove(mixSlotId);
        }
    }

    /**
     * set the callback for the mix slot.
     *
     * @param mixSlotId The mix slot id for the callback.
     * @param callback  The callback for the mix slot.
     */
    public void addCallback(String mixSlotId, VideoPlayCallback callback) {

        if (callbacks != null) {
            callbacks.put(mixSlotId, callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String event = intent.getStringExtra("event_type");
        String mixSlotId = intent.getStringExtra("zeus_ads_video_id");

        // getStringExtra gives null for a missing extra and TextUtils.isEmpty is true for null, so
        // a broadcast lacking either extra is dropped.
        if (!"zeus_ads_video_callback_action".equals(action) ||
                TextUtils.isEmpty(event) ||
                TextUtils.isEmpty(mixSlotId)) {
            return;
        }


        if ("video_play_start".equals(event)) {

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(mixSlotId);
                if (callback != null) {
                    callback.onPlayStart();
                }
            }
        } else if ("video_click".equals(event)) {

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(mixSlotId);
                if (callback != null) {
                    callback.onVideoClick();
                }
            }
        } else if ("video_close".equals(event)) {

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(mixSlotId);
                if (callback != null) {
                    callback.onVideoClose();
                }
            }
        } else if ("video_play_finish".equals(event)) {

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(mixSlotId);
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        } else if ("video_play_error".equals(event)) {

            // A missing extra_code reads as -1, so an error broadcast without a code still reaches
            // onPlayError with code -1 and a possibly null message.
            int code = intent.getIntExtra("extra_code", -1);
            String msg = intent.getStringExtra("extra_msg");

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(mixSlotId);
                if (callback != null) {
                    callback.onPlayError(code, msg);
                }
            }
        }

    }
}
