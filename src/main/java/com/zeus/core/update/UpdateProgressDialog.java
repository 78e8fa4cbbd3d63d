/*
 * Full-screen dialog with one progress bar whose maximum is 100, used by DownloadProgressListener
 * to show download percent. Its layout and bar are looked up by resource name in the host app's
 * package at runtime, so those resources must exist there. It is created only through
 * ProgressDialogBuilder.
 */
package com.zeus.core.update;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zeus.core.ui.dialog.BaseDialog;

public class UpdateProgressDialog extends BaseDialog {
    private ProgressBar progressBar;

    private UpdateProgressDialog(Context context, ProgressDialogBuilder builder) {
        // Cancelable comes from the builder, which DownloadProgressListener sets to false.
        super(context, builder.cancelable);

        // getIdentifier returns 0 when the layout name is not found, and inflating resource 0
        // fails.
        View contentView = View.inflate(context, context.getResources().getIdentifier("zeus_dialog_update_progress_layout", "layout", context.getPackageName()), null);
        //内容布局使用屏幕的宽高
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 1.0);
        // Multiplying by 1.0 leaves the screen size unchanged, so the content fills the whole
        // display.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 1.0);
        addContentView(contentView, new ViewGroup.LayoutParams(width, height));
        initView(context);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        // If the id is not found, findViewById gives null and the setMax call below throws.
        progressBar = (ProgressBar) findViewById(context.getResources().getIdentifier("zeus_dialog_update_progress", "id", context.getPackageName()));
        // Max 100 matches the percent values that onProgress passes.
        progressBar.setMax(100);
    }

    /**
     * Values outside 0..100 are handed straight to the ProgressBar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 实现将一个Builder对象传递给UpdateProgressDialog的构造方法
     * 并将Builder的参数提取到UpdateProgressDialog里
     */
    public static class ProgressDialogBuilder {
        private Context context;
        /**
         * Defaults to false when setCancelable is never called.
         */
        private boolean cancelable;

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }

        public ProgressDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings.
         */
        public UpdateProgressDialog build() {
            return new UpdateProgressDialog(this.context, this);
        }
    }
}
