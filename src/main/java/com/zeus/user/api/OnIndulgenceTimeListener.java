/*
 * Receives countdown ticks carrying the milliseconds remaining until a timer finishes.
 */
package com.zeus.user.api;

public interface OnIndulgenceTimeListener {

    void onTick(long millisUntilFinished);

}
