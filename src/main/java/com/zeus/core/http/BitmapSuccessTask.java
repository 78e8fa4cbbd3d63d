/*
 * Runs on the main thread and gives a loaded bitmap to the callback of the listener's
 * ImageLoadTask.
 */
package com.zeus.core.http;

import android.graphics.Bitmap;

import com.zeus.core.callback.Callback;

class BitmapSuccessTask implements Runnable {
    final BitmapLoadListener loader;
    final Bitmap bitmap;

    BitmapSuccessTask(BitmapLoadListener loadListener, Bitmap bitmap2) {
        this.loader = loadListener;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        // If no callback is registered, the bitmap is dropped and nothing is reported.
        Callback<Bitmap> callback = this.loader.task.callback;
        if (callback != null) {
            callback.onSuccess(this.bitmap);
        }
    }
}
