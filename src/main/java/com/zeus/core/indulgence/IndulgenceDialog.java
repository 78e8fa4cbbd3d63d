/*
 * Indulgence notice dialog that inflates its layout by resource name and fills the content, tips
 * and buttons from an IndulgenceInfo. Button presses go to an IndulgenceDialogCallback through
 * CloseClickListener, ConfirmClickListener and UpdateInfoClickListener. A notice phrase inside the
 * content is made clickable through NoticeClickableSpan, which opens the notice URL in a
 * PolicyDetailDialog via showVerifyDialog. The listeners read the package-private info and
 * callback fields, so setCallback must be called before the user clicks, or the clicks reach no
 * callback.
 */
package com.zeus.core.indulgence;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class IndulgenceDialog extends BaseDialog {
	
	public interface IndulgenceDialogCallback {
		/**
		 * 去认证
		 */
		void onRealNameCertify();
		/**
		 * 完善信息
		 */
		void onUpdateCertify();
		/**
		 * 取消
		 */
		void cancel();
	}
	
	/**
	 * Package-private so the click listeners and the span can read it; when null, every optional
	 * view keeps its default state.
	 */
	IndulgenceInfo info;
	
	IndulgenceDialogCallback callback;
	
	/**
	 * Created once per dialog and reused for every notice click.
	 */
	private PolicyDetailDialog loadingDialog;

	public IndulgenceDialog(Context context, IndulgenceInfo info) {
		this(context, false, info);
	}

	public IndulgenceDialog(Context context, boolean landscape, IndulgenceInfo info) {
		super(context, landscape);
		this.info = info;
		LogUtils.d(TAG, "[IndulgenceInfo] " + info);

		loadingDialog = new PolicyDetailDialog(context);

	}
	/**
	 * Dismisses any earlier display before loading the new URL and showing it again; without a
	 * network only a short toast appears.
	 */
	void showVerifyDialog(String url){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog.loadPolicyUrl(url);
				loadingDialog.show();
			}
		}
		else{
			Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	public IndulgenceDialog setCallback(IndulgenceDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// Keeps a 6:5.4 width-to-height ratio. In landscape, a 1080 px tall screen gives
			// height 864 and width 960; in portrait, a 1080 px wide screen gives width 1015 and
			// height 913.
			if (mLandscape) {
				lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
				lp.width = (int) (lp.height * 6 / 5.4);
			} else {
				lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.94);
				lp.height = (int) (lp.width * 5.4 / 6);
			}
			window.setAttributes(lp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Layout and view IDs are resolved by name at runtime with getIdentifier, so a renamed
        // resource is only detected when the dialog is created.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_indulgence", "layout", mContext.getPackageName()), null, false);
        setContentView(inflate);
        
        View ivClose = inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_close", "id", mContext.getPackageName()));
        ivClose.setOnClickListener(new CloseClickListener(this));

        //去实名
        TextView tvNext = (TextView) inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_next", "id", mContext.getPackageName()));
        String text = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_indulgence_to_real_name", "string", mContext.getPackageName()));
        // The button keeps its layout text unless certification is to be shown;
        // ConfirmClickListener compares against this same text to pick its action.
        if (info != null && info.isShowCertification()) {
            tvNext.setText(text);
        }
        tvNext.setOnClickListener(new ConfirmClickListener(this, tvNext, text));

        //完善信息
        TextView tvCompleteInfo = (TextView) inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_update_info", "id", mContext.getPackageName()));
        tvCompleteInfo.setVisibility(View.GONE);

        if (info != null && info.isShowUpdateInfo()) {
            tvCompleteInfo.setVisibility(View.VISIBLE);
        }
        tvCompleteInfo.setOnClickListener(new UpdateInfoClickListener(this));

        //内容
        TextView tvContent = (TextView) inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_content", "id", mContext.getPackageName()));
        SpannableStringBuilder builder;
        // LinkMovementMethod is what lets the ClickableSpan below receive touches.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (info != null) {
            String content = info.getContent();
            builder = new SpannableStringBuilder(content);

            String match = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_indulgence_notice", "string", mContext.getPackageName()));
            int indexOf = content.indexOf(match);
            // Spans are added only when the notice phrase occurs after the first character; at
            // position 0 or when absent (-1), the text is shown plain.
            if (indexOf > 0) {
                // The underline, the colour and the click target all cover the same range, the
                // length of the notice phrase.
                builder.setSpan(new UnderlineSpan(), 
                        indexOf, 
                        indexOf + match.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), 
                        indexOf, 
                        indexOf + match.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new NoticeClickableSpan(this), 
                        indexOf, 
                        indexOf + match.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(builder);
        }

        //提示1
        TextView tvTips1 = (TextView) inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_item_1", "id", mContext.getPackageName()));
        // Each tip line is hidden first and shown only when its text is non-empty.
        tvTips1.setVisibility(View.GONE);
        if (info != null) {
            String tips1 = info.getTips1();
            if (!TextUtils.isEmpty(tips1)) {
                tvTips1.setText(tips1);
                tvTips1.setVisibility(View.VISIBLE);
            }
        }

        //提示2
        TextView tvTips2 = (TextView) inflate.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_item_2", "id", mContext.getPackageName()));
        tvTips2.setVisibility(View.GONE);
        if (info != null) {
            String tips2 = info.getTips2();
            if (!TextUtils.isEmpty(tips2)) {
                tvTips2.setText(tips2);
                tvTips2.setVisibility(View.VISIBLE);
            }
        }
	}
}
