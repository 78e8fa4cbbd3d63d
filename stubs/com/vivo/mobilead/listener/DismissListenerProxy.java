/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the vivo ad SDK (not available): dismiss listener that does not keep its target alive.
 */
public class DismissListenerProxy<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {

    private final WeakReference<T> target;

    public DismissListenerProxy(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = target.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
