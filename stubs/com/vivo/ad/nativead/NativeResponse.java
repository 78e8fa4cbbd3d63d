/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): one native ad; the app renders it and registers its views.
 */
public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getAdTag();

    Bitmap getAdLogo();

    /**
     * @return 1 image ad, 2 icon + text ad
     */
    int getAdType();

    /**
     * @return 4 video material, otherwise image
     */
    int getMaterialMode();

    void registerView(View container, View clickView);

    void registerView(View container, View clickView, NativeVideoView videoView);
}
