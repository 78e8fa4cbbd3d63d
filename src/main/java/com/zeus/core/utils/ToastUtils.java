/*
 * Two ways to show a long toast with the ZeusSDK context; both do nothing when that context is
 * null. showCustomToast skips empty messages and builds its own centred TextView with a light grey
 * background and black text. showToast uses the standard toast layout and passes the message on
 * without checking it.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;

public final class ToastUtils {
    
    public static void showCustomToast(String message) {
        Context context = ZeusSDK.getInstance().getContext();
        
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView textView = new TextView(context);
        // Padding values are raw pixels, not density-independent units, so the toast's inner
        // spacing changes with screen density.
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        // Opaque light grey, since the alpha byte is ff.
        textView.setBackgroundColor(0xffeeeeee);
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public static void showToast(String message) {
        Context context = ZeusSDK.getInstance().getContext();
        
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
    
    
}
