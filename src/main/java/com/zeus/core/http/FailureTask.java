/*
 * Runs on the main thread and reports a failed image load to the callback of the requesting task.
 */
package com.zeus.core.http;

import android.graphics.Bitmap;

import com.zeus.core.callback.Callback;

class FailureTask implements Runnable {
    final BitmapLoadListener loader;

    FailureTask(BitmapLoadListener loadListener) {
        this.loader = loadListener;
    }

    @Override
    public void run() {
        Callback<Bitmap> callback = this.loader.task.callback;
        if (callback != null) {
            // The code is fixed at -1 with an empty message because onFailure() carries no error
            // detail.
            callback.onFailed(-1, "");
        }
    }
}
