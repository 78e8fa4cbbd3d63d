/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not available): turns a click on an ad view into AdWidgetClickListener.onWidgetClick
 * with the last touch-down/up coordinates (0 when the click did not come from a touch).
 */
final class WidgetClickSupport implements View.OnTouchListener, View.OnClickListener {

    private final AdWidgetClickListener listener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    private WidgetClickSupport(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    static void install(View view, AdWidgetClickListener listener) {
        if (listener == null) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
            return;
        }
        WidgetClickSupport support = new WidgetClickSupport(listener);
        view.setOnTouchListener(support);
        view.setOnClickListener(support);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        listener.onWidgetClick(v, downX, downY, upX, upY, v instanceof ActionButton);
    }
}
