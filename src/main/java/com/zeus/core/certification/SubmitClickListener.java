/*
 * Validates and submits the certification form when the enter button is pressed. An empty name, an
 * empty ID, or an ID for which IdCardValidator.getAge returns a negative value each show a toast
 * and leave the dialog open. Otherwise it marks the dialog as submitting and takes one of two
 * paths. In package mode with no logged-in user it dismisses the dialog and reports success at
 * once with the locally computed age. In every other case it sends the name and ID to
 * RealNameManager and lets RealNameSubmitCallback finish the dialog.
 */
package com.zeus.core.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.login.LoginManager;
import com.zeus.core.utils.LogUtils;

class SubmitClickListener implements View.OnClickListener {
    final CertificationDialog dialog;

    SubmitClickListener(CertificationDialog certificationDialog) {
        dialog = certificationDialog;
    }

    @Override
    public void onClick(View v) {

        String realName = dialog.nameInput.getText().toString();
        String idNumber = dialog.idInput.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(v.getContext(), "请输入真实姓名", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            Toast.makeText(v.getContext(), "请输入身份证号", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The age doubles as the ID check: only a non-negative result lets submission continue.
        int age = IdCardValidator.getAge(idNumber);
        if (age < 0) {
            Toast.makeText(v.getContext(), "您的身份信息校验不通过，请重新填写", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        LogUtils.d(CertificationDialog.TAG, "[age] " + age);
        // Set before either branch, so a close click from here on reports nothing and the outcome
        // comes from this path.
        dialog.submitting = true;

        if (ZeusSDK.getInstance().isNeedPackage() && !LoginManager.isLoggedIn()) {
            // 打包模式之未登录
            dialog.dismiss();
            dialog.sensitiveWordFilter = null;
            if (dialog.listener != null) {
                dialog.listener.onCertificationSucceeded(realName, idNumber, age);
            }
        } else {
            RealNameManager.certifyRealName(realName, idNumber,
                    new RealNameSubmitCallback(this, realName, idNumber));
        }
    }
}
