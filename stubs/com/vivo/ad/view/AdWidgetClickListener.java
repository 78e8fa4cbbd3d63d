/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not available): click on an ad widget, with the touch-down and touch-up coordinates.
 */
public interface AdWidgetClickListener {

    void onWidgetClick(View view, int downX, int downY, int upX, int upY, boolean isButton);
}
