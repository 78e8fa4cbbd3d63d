/*
 * Builds a consent dialog that fills in the app and company names, turns four agreement phrases
 * into links and highlights a refusal warning. Tapping a link calls showDetails, which reuses one
 * PrivacyDetailsDialog to load that document's URL. The start button dismisses the dialog and
 * calls onAgree. The optional close button opens an ExitGameDialog, and confirming it calls
 * onRefuse. The constructor only wires the helper dialogs, while onCreate builds the layout and
 * reads config, so config must be non-null before the dialog is shown.
 */
package com.zeus.core.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.exit.ExitGameDialog;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

/**
 * 隐私政策弹框
 */
public class PrivacyPolicyDialog extends BaseDialog {

    /**
     * 协议地址
     */
    PrivacyPolicyInfo config;

    /**
     * 隐私政策界面展示
     */
    private PrivacyDetailsDialog detailsDialog;

    /**
     * 隐私政策回调监听实现
     */
    PrivacyPolicyCallback callback;

    /**
     * 点击关闭时的退出确认弹框
     */
    ExitGameDialog helper;

    /**
     * Defaults to portrait sizing.
     */
    public PrivacyPolicyDialog(Context context, PrivacyPolicyInfo config) {
        this(context, false, config);
    }

    public PrivacyPolicyDialog(Context context, boolean landscape, PrivacyPolicyInfo config) {
        super(context, landscape);
        this.config = config;

        LogUtils.d(TAG, "[privacy info] " + config);

        // Both helper dialogs are created once here and reused for this dialog's lifetime. The
        // exit dialog's confirmation is routed back through PrivacyDialogCallback.
        detailsDialog = new PrivacyDetailsDialog(context);
        helper = new ExitGameDialog(context);

        helper.setExitCallback(new PrivacyDialogCallback(this));

    }

    /**
     * 协议详情
     *
     * @param url 协议地址
     */
    void showDetails(String url) {
        // Without a network, only a short toast appears. Otherwise the one shared details dialog
        // is dismissed, pointed at the new URL and shown again, so tapping a second link replaces
        // the first page.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (detailsDialog != null) {
                detailsDialog.dismiss();
                detailsDialog.loadUrl(url);
                detailsDialog.show();
            }
        } else {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * May be null; the agree and refuse paths both check it before calling.
     */
    public void setCallback(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs when setContentView is called in onCreate, so the size is applied once the content
     * exists.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // In landscape, height is 80% of screen height and width is 25/21 of that, so 1080 px
            // gives 864 × 1028. In portrait, width is 95% of screen width and height is 22/20 of
            // that, so 1080 px gives 1026 × 1128. Both use integer truncation.
            if (mLandscape) {
                lp.height = (int) (((double) mContext.getResources().getDisplayMetrics().heightPixels) * 0.8d);
                lp.width = (lp.height * 25) / 21;
            } else {
                lp.width = (int) (((double) mContext.getResources().getDisplayMetrics().widthPixels) * 0.95d);
                lp.height = (lp.width * 22) / 20;
            }
            LogUtils.d(TAG, "[PrivacyPolicyDialog] lp.width=" + lp.width + ",lp.height=" + lp.height);
            LogUtils.d(TAG, "[PrivacyPolicyDialog] width=" + getContext().getResources().getDisplayMetrics().widthPixels + ",height=" + getContext().getResources().getDisplayMetrics().heightPixels);
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy", "layout", mContext.getPackageName()), null, false);
        setContentView(layout);
        // The close view starts hidden and appears only when config.isShowCancel() is true. Its
        // listener opens the exit confirmation, not a details page.
        View cancel = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_close", "id", mContext.getPackageName()));
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new ShowDetailsClickListener(this));
        // 默认禁止关闭弹框
        if (config.isShowCancel()) {
            cancel.setVisibility(View.VISIBLE);
        }
        ((TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_content", "id", mContext.getPackageName()))).setText(String.format(mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_content", "string", mContext.getPackageName())), new Object[]{AppUtils.getAppName(mContext), config.getCompanyName()}));
        ((TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_item_1", "id", mContext.getPackageName()))).setText(String.format(mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_item_1", "string", mContext.getPackageName())), new Object[]{"设备信息、文件存储。"}));
        // The second item's text contains the four linked phrases. Each phrase is a separate
        // string resource and is located inside it with indexOf.
        TextView tips = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_item_2", "id", mContext.getPackageName()));
        String item2 = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_item_2", "string", mContext.getPackageName()));
        // LinkMovementMethod is what lets the ClickableSpans added below receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item2);

        //用户协议
        String userStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string", mContext.getPackageName()));
        // A phrase is styled only when indexOf returns a positive position; a result of -1
        // (absent) skips it. Bold, underline, colour and click span all cover the same range, so a
        // 4-character phrase at 10 covers [10, 14).
        int userPosition = item2.indexOf(userStr);
        if (userPosition > 0) {
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), userPosition, userPosition + userStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlinedSpan = new UnderlineSpan();
            spanBuilder.setSpan(underlinedSpan, userPosition, userPosition + userStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), userPosition, userPosition + userStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping here opens config's user protocol URL through showDetails.
            spanBuilder.setSpan(new UserAgreementSpan(this), userPosition, userPosition + userStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //隐私政策
        String policyStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string", mContext.getPackageName()));
        int policyPosition = item2.indexOf(policyStr);
        if (policyPosition > 0) {
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), policyPosition, policyPosition + policyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlinedSpan = new UnderlineSpan();
            spanBuilder.setSpan(underlinedSpan, policyPosition, policyPosition + policyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), policyPosition, policyPosition + policyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping here opens config's privacy policy URL.
            spanBuilder.setSpan(new PrivacyPolicySpan(this), policyPosition, policyPosition + policyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //未成年用户协议
        String childUserStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user_child", "string", mContext.getPackageName()));
        int childUserPosition = item2.indexOf(childUserStr);
        if (childUserPosition > 0) {
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), childUserPosition, childUserPosition + childUserStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlinedSpan = new UnderlineSpan();
            spanBuilder.setSpan(underlinedSpan, childUserPosition, childUserPosition + childUserStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), childUserPosition, childUserPosition + childUserStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping here opens config's child user protocol URL.
            spanBuilder.setSpan(new ChildUserSpan(this), childUserPosition, childUserPosition + childUserStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //未成年隐私政策
        String childStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_child", "string", mContext.getPackageName()));
        int childPosition = item2.indexOf(childStr);
        if (childPosition > 0) {
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), childPosition, childPosition + childStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlinedSpan = new UnderlineSpan();
            spanBuilder.setSpan(underlinedSpan, childPosition, childPosition + childStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), childPosition, childPosition + childStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping here opens config's child privacy policy URL.
            spanBuilder.setSpan(new ChildPolicySpan(this), childPosition, childPosition + childStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The text is set only after all spans have been attached to the builder.
        tips.setText(spanBuilder);

        TextView ll = (TextView) layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_tips", "id", mContext.getPackageName()));
        String tipsStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips", "string", mContext.getPackageName()));
        String refuseTipsStr = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_refuse_tips", "string", mContext.getPackageName()));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipsStr);
        // Only the refusal warning inside the tips text is made bold and red, under the same
        // positive-index rule.
        int refence = tipsStr.indexOf(refuseTipsStr);
        if (refence > 0) {
            //字体加粗
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    refence, refence + refuseTipsStr.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

            //字体颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                    refence, refence + refuseTipsStr.length(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ll.setText(spannableStringBuilder);
        // The start button means agreement: it dismisses the dialog and calls onAgree.
        layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_start", "id", mContext.getPackageName())).setOnClickListener(new StartClickListener(this));
    }


    /**
     * Implemented by the caller. onAgree follows the start button, and onRefuse follows confirming
     * the exit dialog.
     */
    public interface PrivacyPolicyCallback {
        /**
         * 隐私政策同意回调
         */
        void onAgree();

        /**
         * 隐私政策拒绝回调
         */
        void onRefuse();
    }
}
