/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK (not available): app score and download count of an app ad, shown as text.
 */
public class RatingView extends TextView {

    private float rating;
    private String downloadStr = "";

    public RatingView(Context context) {
        super(context);
    }

    public void setRating(float rating) {
        this.rating = rating;
        update();
    }

    public void setDownloadStr(String downloadStr) {
        this.downloadStr = downloadStr != null ? downloadStr : "";
        update();
    }

    private void update() {
        setText(String.format(java.util.Locale.US, "%.1f  %s", rating, downloadStr));
    }
}
