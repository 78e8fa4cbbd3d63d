/*
 * A configurable notice dialog. Its Builder collects texts, an optional URL, listeners and flags.
 * The private constructor copies them, inflates a layout looked up by resource name, sizes it from
 * the screen size and orientation, and binds each view. Each optional element is hidden when its
 * text or URL is empty. Clicks go through small listener classes in this package, which read the
 * package-private listener fields below and then close the dialog.
 */
package com.zeus.message.push.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class NotificationDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence content;
    private String url;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private boolean showClose;
    private CharSequence checkBoxText;
    /**
     * Package-private so that the click and check listener classes can read them. A null listener
     * means a tap only closes the dialog.
     */
    DialogInterface.OnClickListener confirmListener;
    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener closeListener;
    CompoundButton.OnCheckedChangeListener checkBoxListener;

    private NotificationDialog(Context context, Builder builder) {
        // The super constructor has already set isPortrait and requested the no-title feature by
        // the time the code below runs.
        super(context, builder.cancelable);
        title = builder.title;
        content = builder.content;
        url = builder.url;
        confirmText = builder.confirmText;
        cancelText = builder.cancelText;
        confirmListener = builder.confirmListener;
        cancelListener = builder.cancelListener;
        closeListener = builder.closeListener;
        showClose = builder.showClose;
        checkBoxText = builder.checkBoxText;
        checkBoxListener = builder.checkBoxListener;
        // Resolved by name in the host package. The host app must ship a layout with this name and
        // the view ids used in bindViews.
        final int defLayout = context.getResources().getIdentifier("zeus_message_notification_dialog", "layout", context.getPackageName());
        View container = View.inflate(context, defLayout, null);
        int width, height;
        // Portrait example: heightPixels 1920 gives height 1536 and width 23*1536/21 = 1682.
        // Landscape example: widthPixels 1080 gives width 972 and height 16*972/20 = 777. Integer
        // division drops the fraction.
        if (isPortrait){
            height = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.8);
            width = 23 * height / 21;
        } else {
            width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.9);
            height = 16 * width / 20;
        }
        // The container gets a fixed pixel size, and the window below wraps that size and is
        // centred.
        addContentView(container, new ViewGroup.LayoutParams(width, height));
        // Must run after addContentView, because findViewById searches the content that was just
        // added.
        bindViews(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Looks up every view by a resource name in the host package. If an id is missing,
     * findViewById returns null and the next call on that view throws. TextUtils.isEmpty treats
     * both null and "" as empty.
     */
    private void bindViews(Context context) {
        final int titleId = context.getResources().getIdentifier("zeus_message_notification_dialog_title", "id", context.getPackageName());
        TextView tvTitle = findViewById(titleId);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        final int contentId = context.getResources().getIdentifier("zeus_message_notification_dialog_content", "id", context.getPackageName());
        TextView tvContent = findViewById(contentId);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        final int webId = context.getResources().getIdentifier("zeus_message_notification_dialog_web", "id", context.getPackageName());
        WebView webView = findViewById(webId);
        //设置webview
        WebSettings settings = webView.getSettings();
        // 设置是否允许js执行
        settings.setJavaScriptEnabled(true);
        // 不保存密码
        settings.setSavePassword(false);
        // 设置是否允许访问文件
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 禁止file URL中的脚本访问其他文件及任意来源
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 禁止定位
        settings.setGeolocationEnabled(false);
        // 禁止内容访问
        settings.setAllowContentAccess(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // The settings above apply even when the WebView stays hidden, and a page is loaded only
        // when a URL is given.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }

        final int confirmId = context.getResources().getIdentifier("zeus_message_notification_dialog_btn_confirm", "id", context.getPackageName());
        TextView tvConfirm = findViewById(confirmId);
        if (TextUtils.isEmpty(confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirmText);
        }
        // Attached even when the button is hidden, so showing it later needs no rebinding.
        tvConfirm.setOnClickListener(new ConfirmClickListener(this));

        final int cancelId = context.getResources().getIdentifier("zeus_message_notification_dialog_btn_cancel", "id", context.getPackageName());
        TextView tvCancel = findViewById(cancelId);
        if (TextUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelText);
        }
        // The cancel button stays hidden unless cancelText is non-empty.
        tvCancel.setOnClickListener(new CancelClickListener(this));

        final int closeId = context.getResources().getIdentifier("zeus_message_notification_dialog_close", "id", context.getPackageName());
        ImageView ivClose = findViewById(closeId);
        // Visibility follows showClose alone. The close listener is always attached.
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new CloseClickListener(this));

        final int checkId = context.getResources().getIdentifier("zeus_message_notification_dialog_cb", "id", context.getPackageName());
        CheckBox cb = findViewById(checkId);
        // The same emptiness test decides both the text and the visibility, so a check box with no
        // label is never shown.
        if (!TextUtils.isEmpty(checkBoxText)) {
            cb.setText(checkBoxText);
        }
        cb.setVisibility(TextUtils.isEmpty(checkBoxText) ? View.GONE : View.VISIBLE);
        cb.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    /**
     * Fluent setters that each return this. Unset fields keep Java defaults: null texts hide their
     * views, and cancelable and showClose start as false.
     */
    public static class Builder {
        private Context context;
        private boolean cancelable;
        private CharSequence title;
        private CharSequence content;
        private String url;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener closeListener;
        private CompoundButton.OnCheckedChangeListener checkBoxListener;
        private boolean showClose;
        private CharSequence checkBoxText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setConfirm(CharSequence text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Takes a String, which is then stored as a CharSequence.
         */
        public Builder setCheckBox(String text, CompoundButton.OnCheckedChangeListener listener){
            this.checkBoxText = text;
            this.checkBoxListener = listener;
            return this;
        }

        public Builder setShowClose(boolean show) {
            this.showClose = show;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values. Listeners are shared by
         * reference.
         */
        public NotificationDialog build() {
            return new NotificationDialog(context, this);
        }
    }
}
