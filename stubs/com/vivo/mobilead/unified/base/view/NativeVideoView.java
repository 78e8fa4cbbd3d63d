/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.MainHandlerManager;

/**
 * Stand-in for the vivo ad SDK (not available): view playing the video of a native ad.
 * start(): onVideoStart, then onVideoCompletion after PLAY_DURATION_MS (nothing is decoded).
 */
public class NativeVideoView extends FrameLayout {

    public static final long PLAY_DURATION_MS = 15000L;

    private MediaListener mediaListener;
    private boolean playing;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }
    };

    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(completion, PLAY_DURATION_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing) {
            playing = false;
            MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(completion);
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }
}
