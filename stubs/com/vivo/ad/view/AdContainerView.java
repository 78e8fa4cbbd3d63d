/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the vivo ad SDK (not available): clickable root layout of an ad.
 */
public class AdContainerView extends RelativeLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        WidgetClickSupport.install(this, listener);
    }
}
