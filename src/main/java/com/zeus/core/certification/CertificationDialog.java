/*
 * Builds the real-name certification dialog. It inflates its layout by resource name, colours an
 * accent phrase in the explanation text, and attaches filters and a text watcher to the name and
 * ID fields. It then wires the close and submit buttons to listeners that keep a reference back to
 * this dialog. Those helpers read and write its package-visible fields directly: the two inputs,
 * the submitting flag, the result listener and the sensitive-word filter. The result listener
 * hears success with name, ID and age, or failure, which also covers closing before submitting.
 */
package com.zeus.core.certification;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ZeusSDK;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.SensitiveWordUtils;

public class CertificationDialog extends BaseDialog {

    static final String TAG = "com.zeus.core.g.h";

    EditText nameInput;
    EditText idInput;

    /**
     * Set by the submit listener before a request starts. Once true, a close click reports
     * nothing, so the outcome comes only from the submit path.
     */
    boolean submitting;
    CertificationDialogListener listener;

    /**
     * The name filter checks input against this only when it is non-null. Both the close and
     * submit paths set it to null after dismissing.
     */
    SensitiveWordUtils sensitiveWordFilter;

    /**
     * Every shown caller checks the listener for null first, so the dialog also works without one.
     */
    public interface CertificationDialogListener {
        /**
         * 认证成功
         */
        void onCertificationSucceeded(String realName, String idCard, int age);

        /**
         * 认证失败（主动取消也认为是失败）
         */
        void onCertificationFailed();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CertificationDialog setListener(CertificationDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Defaults to portrait sizing.
     */
    public CertificationDialog(Context context) {
        this(context, false);
    }

    public CertificationDialog(Context context, boolean landscape) {
        super(context, landscape);
    }

    /**
     * Sizes the window to a 19:17 width-to-height box once content is set. In landscape the height
     * is 80% of screen height: 1080 px gives 864 high and 864*19/17 = 965 wide (integer division).
     * In portrait the width is 95% of screen width: 1080 px gives 1026 wide and 1026*17/19 = 918
     * high.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        // Without a window the sizing step is skipped and default sizes apply.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width, height;
            if (mLandscape) {
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = height * 19 / 17;
                lp.width = width;
                lp.height = height;
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                height = width * 17 / 19;
                lp.width = width;
                lp.height = height;
            }
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, ids and strings are looked up by name through getIdentifier, so these exact
        // names must exist in the host app's package resources.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources()
                .getIdentifier("zeus_dialog_certification", "layout", mContext.getPackageName()), null, false);
        setContentView(rootView);

        TextView content = rootView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_certification_content", "id", mContext.getPackageName()));
        int resId;
        // The ysdk channel gets an alternative explanation string; every other channel gets the
        // default one.
        if ("ysdk".equals(ZeusSDK.getInstance().getChannelName())) {
            resId = mContext.getResources().getIdentifier("zeus_certification_content2", "string",
                    mContext.getPackageName());
        } else {
            resId = mContext.getResources().getIdentifier("zeus_certification_content", "string",
                    mContext.getPackageName());
        }
        String text = mContext.getResources().getString(resId);
        String hintText = mContext.getResources().getString(mContext.getResources()
                .getIdentifier("zeus_certification_content_accent", "string", mContext.getPackageName()));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The phrase is coloured only when found at an index above 0. A match at index 0, or no
        // match (-1), leaves the text uncoloured.
        int start = text.indexOf(hintText);
        if (start > 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC9336")),
                    start, start + hintText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        content.setText(builder);

        nameInput = rootView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_certification_name", "id", mContext.getPackageName()));
        // setFilters replaces any filters declared in the layout, such as a maxLength.
        nameInput.setFilters(new InputFilter[]{new ChineseNameFilter(this)});
        nameInput.addTextChangedListener(new NameTextWatcher(this));

        idInput = rootView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_certification_id", "id", mContext.getPackageName()));
        idInput.setFilters(new InputFilter[]{new AlphanumericIdFilter(this)});

        ImageView close = rootView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_certification_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new CloseClickListener(this));

        View enterButton = rootView.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_certification_enter", "id", mContext.getPackageName()));
        // The submit listener reads both inputs at click time, not here.
        enterButton.setOnClickListener(new SubmitClickListener(this));
    }

}
