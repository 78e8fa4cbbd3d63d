/*
 * Shows a centred dialog that can hold a title, a text message, a web page and confirm, cancel and
 * close controls. The Builder collects these values, and build() hands the whole builder to the
 * private constructor, which copies every field. The constructor then inflates the layout looked
 * up by resource name, sizes it from the screen and binds each view. A text part, URL or button is
 * shown only when its value is non-empty and is set to GONE otherwise. The listener fields are
 * package-visible so the button listener classes, which receive this dialog, can read them.
 */
package com.zeus.core.ui.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

public class ZeusDefaultDialog extends BaseDialog {
    private CharSequence cancelButtonText;
    private CharSequence confirmButtonText;
    private CharSequence message;

    /**
     * Read by the button listener classes that are given this dialog in initView.
     */
    DialogInterface.OnClickListener cancelClickListener;
    DialogInterface.OnClickListener closeClickListener;
    DialogInterface.OnClickListener confirmClickListener;
    /**
     * Tells ConfirmButtonListener whether a confirm click should also close the dialog.
     */
    boolean confirmButtonDismissDialog;

    private boolean isShowClose;
    private CharSequence title;
    private String url;

    /**
     * Every setter returns the same builder for chaining; anything left unset stays null or false,
     * so that part is hidden and the dialog is not cancelable.
     */
    public static class Builder {
        private CharSequence cancelButtonText;
        private DialogInterface.OnClickListener cancelClickListener;
        private boolean cancelable;
        private Context context;
        private DialogInterface.OnClickListener closeClickListener;
        private boolean confirmButtonDismissDialog;
        private CharSequence confirmButtonText;
        private DialogInterface.OnClickListener confirmClickListener;
        private CharSequence message;
        private CharSequence title;
        private String url;
        private boolean isShowClose;

        public Builder(Context context) {
            this.context = context;
        }

        public ZeusDefaultDialog build() {
            return new ZeusDefaultDialog(this.context, this);
        }

        public Builder isShowClose(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        public Builder setCancelButton(CharSequence cancelButtonText, DialogInterface.OnClickListener cancelClickListener) {
            this.cancelButtonText = cancelButtonText;
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseButtonListener(DialogInterface.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        /**
         * The two-argument form makes the confirm button dismiss the dialog by default.
         */
        public Builder setConfirmButton(CharSequence sequence, DialogInterface.OnClickListener listener) {
            return setConfirmButton(sequence, true, listener);
        }

        public Builder setConfirmButton(CharSequence confirmButtonText, boolean confirmButtonDismissDialog, DialogInterface.OnClickListener confirmClickListener) {
            this.confirmButtonText = confirmButtonText;
            this.confirmButtonDismissDialog = confirmButtonDismissDialog;
            this.confirmClickListener = confirmClickListener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    private ZeusDefaultDialog(Context context, Builder builder) {
        super(context, builder.cancelable);
        this.title = builder.title;
        this.message = builder.message;
        this.url = builder.url;
        this.confirmButtonText = builder.confirmButtonText;
        this.confirmButtonDismissDialog = builder.confirmButtonDismissDialog;
        this.cancelButtonText = builder.cancelButtonText;
        this.confirmClickListener = builder.confirmClickListener;
        this.cancelClickListener = builder.cancelClickListener;
        this.closeClickListener = builder.closeClickListener;
        this.isShowClose = builder.isShowClose;

        // The layout id is resolved by name at runtime; getIdentifier returns 0 when no such
        // layout exists, and inflating id 0 throws.
        View view = View.inflate(context, context.getResources().getIdentifier("zeus_dialog_default", "layout", context.getPackageName()), null);

        int height;
        int width;
        // In landscape the height is 80% of the screen height and the width is height×23/21, e.g.
        // 1080 → height 864, width 946; in portrait the width is 90% of the screen width and the
        // height is width×21/20, e.g. 1080 → width 972, height 1020.
        if (this.mLandscape) {
            height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
            width = (height * 23) / 21;
        } else {
            width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
            height = (width * 21) / 20;
        }

        // The content gets a fixed pixel size; the window is set to wrap content below so it fits
        // around this view.
        addContentView(view, new ViewGroup.LayoutParams(width, height));

        // Must run after addContentView, because findViewById only finds views already attached to
        // the dialog.
        initView(context);

        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            if (layoutParams != null) {
                // Wrapping and centring the window keeps the size computed above instead of the
                // default dialog window size.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }

    }

    /**
     * Resolves each view id by name and toggles its visibility from the copied fields; a missing
     * id makes findViewById return null and the following calls throw.
     */
    private void initView(Context context) {
        TextView textView = (TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_title", "id", context.getPackageName()));

        // TextUtils.isEmpty treats null and "" alike, so an unset title hides the view.
        if (!TextUtils.isEmpty(this.title)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.title);
        } else {
            textView.setVisibility(View.GONE);
        }

        TextView textView2 = (TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_content", "id", context.getPackageName()));

        if (!TextUtils.isEmpty(this.message)) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(this.message);
        } else {
            textView2.setVisibility(View.GONE);
        }

        WebView webView = (WebView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_web", "id", context.getPackageName()));

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the loaded page, while password saving and file, content and
        // geolocation access are all turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        // These two settings exist only from API level 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        if (!TextUtils.isEmpty(this.url)) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(this.url);
        } else {
            webView.setVisibility(View.GONE);
        }

        TextView textView3 = (TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_btn_confirm", "id", context.getPackageName()));
        if (!TextUtils.isEmpty(this.confirmButtonText)) {
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(this.confirmButtonText);
        } else {
            textView3.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden; a GONE view receives no clicks.
        textView3.setOnClickListener(new ConfirmButtonListener(this));
        TextView textView4 = (TextView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_btn_cancel", "id", context.getPackageName()));

        if (!TextUtils.isEmpty(this.cancelButtonText)) {
            textView4.setVisibility(View.VISIBLE);
            textView4.setText(this.cancelButtonText);
        } else {
            textView4.setVisibility(View.GONE);
        }

        textView4.setOnClickListener(new CancelButtonListener(this));
        ImageView imageView = (ImageView) findViewById(context.getResources().getIdentifier("zeus_dialog_default_close", "id", context.getPackageName()));
        // The close icon depends only on isShowClose, not on whether a close listener was set.
        imageView.setVisibility(this.isShowClose ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new CloseButtonListener(this));
    }
}
