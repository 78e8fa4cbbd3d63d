/*
 * Dialog with a title, a close icon and a WebView that loads a given policy page, with JavaScript,
 * file, content and geolocation access turned off. Views are found by resource name at run time.
 * The window is resized to a fixed aspect ratio whenever the content changes.
 */
package com.zeus.core.indulgence;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;

public class PolicyDetailDialog extends BaseDialog {

    private WebView webView;

    public PolicyDetailDialog(Context context) {
        this(context, true);
    }

    public PolicyDetailDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        // Layout and view ids are looked up by name. A missing name yields id 0, which makes
        // inflation throw or makes findViewById return null.
        final LinearLayout mainLy = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(
                        mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_details", "layout", mContext.getPackageName()),
                        null,
                        false);
        setContentView(mainLy);
        // 设置标题
        TextView title = mainLy.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_title", "id", mContext.getPackageName()));
        title.setText("详情");
        // 关闭弹窗
        ImageView close = mainLy.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new DismissClickListener(this));
        // 加载文档链接
        webView = mainLy.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_web", "id", mContext.getPackageName()));
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);
        // Both clients keep a reference to this dialog.
        webView.setWebViewClient(new PolicyWebViewClient(this));
        webView.setWebChromeClient(new PolicyWebChromeClient(this));
    }

    public PolicyDetailDialog loadPolicyUrl(String policyUrl) {
        // Does nothing when there is no WebView or the URL is empty. It returns this, so the call
        // can be chained before show().
        if (webView != null && !TextUtils.isEmpty(policyUrl)) {
            webView.loadUrl(policyUrl);
        }
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            int width;
            int height;
            if (mLandscape) {
                // Landscape example: a screen 1080 px tall gives a height of 864 and a width of
                // 864 * 9 / 6 = 1296.
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = height * 9 / 6;
            } else {
                // Portrait example: a screen 1080 px wide gives a width of 1026 and a height of
                // 1026 * 6 / 5 = 1231 after integer division.
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                height = width * 6 / 5;
            }
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }
}
