/*
 * Hands the result of one image load back to the main thread, wrapped as a FailureTask or a
 * BitmapSuccessTask, for the Callback held by the ImageLoadTask.
 */
package com.zeus.core.http;

import android.graphics.Bitmap;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.http.image.ImageLoadListener;

class BitmapLoadListener implements ImageLoadListener {
    /**
     * The request this listener serves; the posted tasks read its callback when they run.
     */
    final ImageLoadTask task;

    BitmapLoadListener(ImageLoadTask task2) {
        this.task = task2;
    }

    @Override
    public void onFailure() {
        ZeusSDK.getInstance().runOnMainThread(new FailureTask(this));
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        ZeusSDK.getInstance().runOnMainThread(new BitmapSuccessTask(this, bitmap));
    }
}
