/*
 * Shows one policy page in a WebView inside a dialog, built entirely in the constructor from
 * layout and id resources looked up by name at runtime. Callers point it at a page with loadUrl,
 * which returns the dialog for chaining, and then show it. The close icon dismisses it, and
 * onContentChanged resizes the window once content is set.
 */
package com.zeus.core.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;

public class PrivacyDetailsDialog extends BaseDialog {
    private WebView webView;

    /**
     * Defaults to the landscape sizing branch.
     */
    public PrivacyDetailsDialog(Context context) {
        this(context, true);
    }

    public PrivacyDetailsDialog(Context context, boolean landscape) {
        super(context, landscape);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_details", "layout", mContext.getPackageName()), null, false);
        setContentView(layout);
        ((TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_title", "id", mContext.getPackageName()))).setText("详情");
        ((ImageView) layout.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_close", "id", mContext.getPackageName()))).setOnClickListener(new DismissClickListener(this));
        // Resources are found by name through getIdentifier, so a missing name resolves to 0 and
        // the inflate or view lookups fail.
        this.webView = (WebView) layout.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_web", "id", mContext.getPackageName()));
        // Script, password saving, file and content access and geolocation are all switched off.
        // The two file-URL settings exist only from API 16 (JELLY_BEAN), hence the version check.
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setAllowFileAccess(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
            this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        this.webView.getSettings().setGeolocationEnabled(false);
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
        this.webView.setWebChromeClient(new PrivacyWebChromeClient(this));
    }

    public PrivacyDetailsDialog loadUrl(String url) {
        // A null WebView or an empty URL leaves the current page unchanged; the dialog is returned
        // either way.
        if (!(this.webView == null || TextUtils.isEmpty(url))) {
            this.webView.loadUrl(url);
        }
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mLandscape) {
                // In landscape, height is 80% of screen height and width is 9/6 of that, so a 1080
                // px height gives 864 × 1296. In portrait, width is 95% of screen width and height
                // is 6/5 of that, so a 1080 px width gives 1026 × 1231 after integer division.
                lp.height = (int) (((double) mContext.getResources().getDisplayMetrics().heightPixels) * 0.8d);
                lp.width = (lp.height * 9) / 6;
            } else {
                lp.width = (int) (((double) mContext.getResources().getDisplayMetrics().widthPixels) * 0.95d);
                lp.height = (lp.width * 6) / 5;
            }
            window.setAttributes(lp);
        }
    }
}
