/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * Stand-in for the vivo ad SDK (not available): the action (download/open) button of an ad.
 */
public class ActionButton extends Button {

    public ActionButton(Context context) {
        super(context);
        // the SDK's button images carry their word; the stand-in's solid ones don't
        setText("查看");
        setTextColor(Color.WHITE);
        setPadding(0, 0, 0, 0);
        setMinHeight(0);
        setMinimumHeight(0);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        WidgetClickSupport.install(this, listener);
    }
}
