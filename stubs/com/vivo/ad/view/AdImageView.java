/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the vivo ad SDK (not available): clickable ad image.
 */
public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        WidgetClickSupport.install(this, listener);
    }
}
