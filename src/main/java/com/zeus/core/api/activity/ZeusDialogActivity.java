package com.zeus.core.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zeus.core.cash.CashOutManager;
import com.zeus.core.certification.RealNameManager;
import com.zeus.core.indulgence.IndulgenceInfo;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.permission.PermissionHelper;
import com.zeus.core.privacy.PrivacyPolicyManager;
import com.zeus.core.update.UpdateInfo;
import com.zeus.core.update.UpdateManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.CashOutItemInfo;

import java.util.ArrayList;

/**
 * Transparent host activity for the SDK's own dialogs; the dialog is chosen by the int extra "DIALOG_TYPE".
 * The activity finishes when its dialog flow ends.
 */
public class ZeusDialogActivity extends Activity {
    private static final String TAG = "com.zeus.core.api.activity.ZeusDialogActivity";

    public static final int TYPE_PERMISSION = 101;
    public static final int TYPE_PRIVACY_POLICY = 102;
    public static final int TYPE_INDULGENCE = 103;
    public static final int TYPE_CERTIFICATION = 104;
    public static final int TYPE_VERSION_UPDATE = 105;
    public static final int TYPE_CASH_OUT = 106;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("DIALOG_TYPE", 0);
        LogUtils.d(TAG, "[dialog type] " + type);
        EndListener endListener = new EndListener();
        switch (type) {
            case TYPE_PERMISSION:
                ArrayList<String> permissions = intent.getStringArrayListExtra("PERMISSION_LIST");
                if (permissions == null || permissions.isEmpty()) {
                    finish();
                } else {
                    PermissionHelper.showPermissionDialog(this, permissions);
                }
                break;
            case TYPE_PRIVACY_POLICY:
                PrivacyPolicyManager.showPrivacyPolicyDialog(this,
                        intent.getBooleanExtra("PRIVACY_POLICY_SHOW_CANCEL", false), endListener);
                break;
            case TYPE_INDULGENCE:
                IndulgenceInfo indulgenceInfo = intent.getParcelableExtra("INDULGENCE_INFO");
                IndulgenceManager.showPayDialog(this, indulgenceInfo, endListener);
                break;
            case TYPE_CERTIFICATION:
                RealNameManager.showCertificationDialog(this, endListener);
                break;
            case TYPE_VERSION_UPDATE:
                UpdateInfo updateInfo = intent.getParcelableExtra("VERSION_UPDATE_INFO");
                UpdateManager.showUpdateDialog(this, updateInfo, endListener);
                break;
            case TYPE_CASH_OUT:
                int amount = intent.getIntExtra("CASH_OUT_AMOUNT", 0);
                ArrayList<CashOutItemInfo> items = intent.getParcelableArrayListExtra("CASH_OUT_ITEM_LIST");
                CashOutManager.showCashOutDialog(this, amount, items, endListener);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    private class EndListener implements PrivacyPolicyManager.PrivacyPolicyEndListener,
            IndulgenceManager.IndulgenceEndListener, RealNameManager.CertificationEndListener,
            UpdateManager.OnUpdateEndListener, CashOutManager.FinishCallback {

        @Override
        public void OnPrivacyPolicyEnd() {
            finish();
        }

        @Override
        public void OnIndulgenceEnd() {
            finish();
        }

        @Override
        public void onCertificationEnd() {
            finish();
        }

        @Override
        public void OnUpdateEnd() {
            finish();
        }

        @Override
        public void onFinish() {
            finish();
        }
    }
}
