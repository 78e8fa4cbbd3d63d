/*
 * Holds one image request, a url and a callback. When run, it starts the load through ImageLoader
 * with a BitmapLoadListener bound to this task.
 */
package com.zeus.core.http;

import android.graphics.Bitmap;

import com.zeus.core.callback.Callback;
import com.zeus.core.internal.http.image.ImageLoader;

final class ImageLoadTask implements Runnable {
    final String url;
    final Callback<Bitmap> callback;

    ImageLoadTask(String url2, Callback<Bitmap> callback2) {
        this.url = url2;
        this.callback = callback2;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().load(this.url, new BitmapLoadListener(this));
    }
}
