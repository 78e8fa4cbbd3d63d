package com.zeus.ads.api.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.video.callback.VideoCallbackBroadcaster;
import com.zeus.core.utils.LogUtils;

/**
 * 全屏视频广告页：播放 VideoAdData 的视频，经 VideoCallbackBroadcaster 回报开始、点击、完成、关闭和错误。
 * 奖励由接收方判断：先收到 video_play_finish 再收到 video_close 才算看完；播放完成前关闭没有奖励。
 */
public class ZeusRewardVideoActivity extends Activity {

    private static final String TAG = "com.zeus.ads.api.activity.ZeusRewardVideoActivity";

    private VideoAdData videoAdData;
    private VideoView videoView;
    private TextView closeView;
    private boolean started;
    private boolean finished;
    private boolean closed;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoAdData = (VideoAdData) getIntent().getSerializableExtra("video_data");
        LogUtils.d(TAG, "[video ad data] " + videoAdData);
        if (videoAdData == null || TextUtils.isEmpty(videoAdData.getVideoUrl())) {
            if (videoAdData != null) {
                VideoCallbackBroadcaster.sendPlayError(this, videoAdData.getVideoId(), 1, "video url is null.");
            }
            closed = true;
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // 底部广告信息，点击即广告点击
        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setBackgroundColor(0x99000000);
        int padding = dp(10);
        infoLayout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setText(!TextUtils.isEmpty(videoAdData.getTitle()) ? videoAdData.getTitle() : videoAdData.getGameName());
        infoLayout.addView(titleView);
        TextView descView = new TextView(this);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(13);
        descView.setText(videoAdData.getDesc());
        infoLayout.addView(descView);
        root.addView(infoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        closeView = new TextView(this);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding(dp(12), dp(6), dp(12), dp(6));
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        closeParams.setMargins(0, dp(16), dp(16), 0);
        root.addView(closeView, closeParams);
        // 可跳过的视频一开始就能关闭，否则播放完成后才显示关闭
        closeView.setVisibility(videoAdData.isCanSkip() ? View.VISIBLE : View.GONE);

        setContentView(root);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "[video ad click] " + videoAdData.getVideoId());
                VideoCallbackBroadcaster.sendVideoClick(ZeusRewardVideoActivity.this, videoAdData.getVideoId());
            }
        };
        videoView.setOnClickListener(clickListener);
        infoLayout.setOnClickListener(clickListener);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (finished) {
                    return;
                }
                videoView.start();
                if (!started) {
                    started = true;
                    LogUtils.d(TAG, "[video ad play start] " + videoAdData.getVideoId());
                    VideoCallbackBroadcaster.sendPlayStart(ZeusRewardVideoActivity.this, videoAdData.getVideoId());
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayFinish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "[video ad play error] what=" + what + ",extra=" + extra);
                if (!closed) {
                    closed = true;
                    VideoCallbackBroadcaster.sendPlayError(ZeusRewardVideoActivity.this, videoAdData.getVideoId(),
                            what, "video play error,what=" + what + ",extra=" + extra);
                    finish();
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoAdData.getVideoUrl()));
    }

    private void onPlayFinish() {
        if (finished || closed) {
            return;
        }
        finished = true;
        LogUtils.d(TAG, "[video ad play finish] " + videoAdData.getVideoId());
        VideoCallbackBroadcaster.sendPlayFinish(this, videoAdData.getVideoId());
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭广告页；播放完成前关闭时接收方不给奖励
     */
    private void close() {
        if (!closed) {
            closed = true;
            LogUtils.d(TAG, "[video ad close] finished=" + finished);
            if (videoView != null) {
                videoView.stopPlayback();
            }
            VideoCallbackBroadcaster.sendVideoClose(this, videoAdData.getVideoId());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (videoAdData != null && (finished || videoAdData.isCanSkip())) {
            close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && !finished) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && started && !finished && !closed) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // 页面被销毁（未经关闭按钮）也要回报关闭
        if (!closed && videoAdData != null) {
            closed = true;
            VideoCallbackBroadcaster.sendVideoClose(this, videoAdData.getVideoId());
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
