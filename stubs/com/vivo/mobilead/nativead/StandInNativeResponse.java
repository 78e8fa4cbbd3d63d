/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): a native ad derived from its position id
 * (seed = |posId.hashCode()|): an even seed gives an image ad (adType 1, one image url, no icon), an odd seed an
 * icon + text ad (adType 2, icon url, no image); seeds with seed % 4 == 2 carry video material (materialMode 4).
 */
class StandInNativeResponse implements NativeResponse {

    private final String posId;
    private final String suffix;
    private final int seed;
    private final int seq;
    private final NativeAdListener listener;

    StandInNativeResponse(String posId, int seq, NativeAdListener listener) {
        this.posId = posId;
        this.suffix = posId.length() > 4 ? posId.substring(posId.length() - 4) : posId;
        this.seed = Math.abs(posId.hashCode());
        this.seq = seq;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "vivo native ad " + suffix;
    }

    @Override
    public String getDesc() {
        return "stand-in native ad for position " + suffix;
    }

    @Override
    public String getIconUrl() {
        return getAdType() == 2 ? "https://ad.stand-in.invalid/icon/" + posId + "/" + seq + ".png" : "";
    }

    @Override
    public List<String> getImgUrl() {
        if (getAdType() == 1) {
            return Collections.singletonList("https://ad.stand-in.invalid/image/" + posId + "/" + seq + ".png");
        }
        return Collections.emptyList();
    }

    @Override
    public String getAdTag() {
        return "广告";
    }

    @Override
    public Bitmap getAdLogo() {
        return MaterialHelper.from().getBitmap("https://ad.stand-in.invalid/logo/vivo.png");
    }

    @Override
    public int getAdType() {
        return seed % 2 == 0 ? 1 : 2;
    }

    @Override
    public int getMaterialMode() {
        return seed % 4 == 2 ? 4 : 1;
    }

    @Override
    public void registerView(View container, View clickView) {
        View target = clickView != null ? clickView : container;
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(StandInNativeResponse.this);
                }
            });
        }
    }

    @Override
    public void registerView(View container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
    }
}
