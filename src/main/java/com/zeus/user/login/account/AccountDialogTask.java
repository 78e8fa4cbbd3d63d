package com.zeus.user.login.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 账号登录/注册输入框（账号、密码）
 */
final class AccountDialogTask implements Runnable {
    final Activity activity;
    final AccountRequestCallback callback;

    AccountDialogTask(Activity activity, AccountRequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            callback.onFailed(-1, "activity is null or finishing.");
            return;
        }
        final EditText accountView = new EditText(activity);
        accountView.setHint("账号");
        accountView.setSingleLine(true);
        final EditText passwordView = new EditText(activity);
        passwordView.setHint("密码");
        passwordView.setSingleLine(true);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(accountView);
        layout.addView(passwordView);

        final boolean register = callback.isRegister();
        new AlertDialog.Builder(activity)
                .setTitle(register ? "账号注册" : "账号登录")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(register ? "注册" : "登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String accountId = accountView.getText().toString().trim();
                        String password = passwordView.getText().toString();
                        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(password)) {
                            callback.onFailed(-1, "account or password is empty.");
                            return;
                        }
                        callback.password = password;
                        AccountManager.request(register, accountId, password, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailed(-2, "cancel.");
                    }
                })
                .show();
    }
}
