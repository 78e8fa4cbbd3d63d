/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK (not available).
 */
public class ViewUtils {

    /**
     * Fills the tag container with the ad text (or tag).
     *
     * @return true if the container has something to show
     */
    public static boolean isAddTagToContainer(Context context, String adLogo, String adText, String tag, ViewGroup container) {
        if (container == null) {
            return false;
        }
        container.removeAllViews();
        String text = !TextUtils.isEmpty(adText) ? adText : tag;
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        container.addView(textView);
        return true;
    }
}
