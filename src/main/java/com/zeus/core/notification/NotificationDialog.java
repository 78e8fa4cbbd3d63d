/*
 * Shows a list of notification messages one page at a time in a fixed-size dialog. The Next and
 * Close listeners share the dialog's messages, index and count fields. Each page shown queues a
 * ShowRecordTask, which records the display in storage. The layout and view ids are looked up by
 * resource name at runtime.
 */
package com.zeus.core.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import com.zeus.core.ZeusSDK;
import com.zeus.core.ui.dialog.BaseDialog;

import java.util.List;

/**
 * 消息弹窗
 **/
public class NotificationDialog extends BaseDialog {

    /**
     * Read directly by NextClickListener. The constructor shows element 0, so the list must not be
     * empty.
     */
    List<NotificationMessage> messages;
    /**
     * Zero-based position of the message on screen, advanced only by NextClickListener.
     */
    int index;
    int count;
    private TextView titleView, contentView;
    private TextView nextButton;
    private ImageView closeButton;
    private TextView pageView;

    public NotificationDialog(Context context, List<NotificationMessage> messages) {
        super(context, false);
        this.messages = messages;

        View view = View.inflate(context, context.getResources().getIdentifier("zeus_dialog_notification_message",
                "layout", context.getPackageName()), null);
        int width, height;
        // mLandscape and mContext are inherited from BaseDialog. In landscape with heightPixels
        // 1080, height becomes 864 and width 864*23/21 = 946. In portrait with widthPixels 1080,
        // width becomes 972 and height 972*21/20 = 1020.
        if (mLandscape) {
            height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
            width = height * 23 / 21;
        } else {
            width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
            height = width * 21 / 20;
        }
        addContentView(view, new ViewGroup.LayoutParams(width, height));
        // Must run before showMessage, which writes to the views that initView looks up.
        initView(context);
        index = 0;
        // Set before the first showMessage, because that call uses it in the page label.
        count = this.messages.size();
        showMessage(this.messages.get(index));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // The window wraps the content view, whose fixed size was set above, and centres
                // it.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    void showMessage(NotificationMessage info) {
        titleView.setText(info.getTitle());
        titleView.setVisibility(View.VISIBLE);
        contentView.setText(info.getContent());
        contentView.setVisibility(View.VISIBLE);
        // Page label is one-based; for example, index 1 with 3 messages reads "2/3".
        pageView.setText((index + 1) + "/" + count);
        pageView.setVisibility(View.VISIBLE);
        // NotificationMessage does not override equals, so indexOf finds the message by identity.
        if (messages.indexOf(info) == messages.size() - 1) {
            nextButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
        // Each time a page is shown, the message's stored show count goes up and its show time is
        // set to now.
        ZeusSDK.getInstance().post(new ShowRecordTask(this, info));
    }

    /**
     * Looks up every child view by resource name. All views start hidden until showMessage makes
     * the needed ones visible.
     */
    private void initView(Context context) {
        titleView = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_title",
                "id", context.getPackageName()));
        titleView.setVisibility(View.GONE);
        contentView = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_content",
                "id", context.getPackageName()));
        contentView.setVisibility(View.GONE);
        pageView = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_page",
                "id", context.getPackageName()));
        WebView webView = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_web",
                "id", context.getPackageName()));
        // The web view gets JavaScript enabled with file, content and geolocation access turned
        // off, and then stays hidden; nothing in this class loads content into it.
        @SuppressLint("SetJavaScriptEnabled") WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false); // 管理file:协议请求可以看到本机任意文件, 清除风险时设置false
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setGeolocationEnabled(false); // 阻止google定位
        settings.setAllowContentAccess(false); // 阻止javascriptcontentURLs访问内容
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVisibility(View.GONE);
        /* 下一条 */
        nextButton = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_btn_confirm",
                "id", context.getPackageName()));
        nextButton.setVisibility(View.GONE);
        // The label is set in code, so the layout's own text for this button is replaced.
        nextButton.setText("下一条");
        nextButton.setOnClickListener(new NextClickListener(this));
        closeButton = findViewById(context.getResources().getIdentifier("zeus_dialog_notification_message_close",
                "id", context.getPackageName()));
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
