package com.zeus.core;

import android.content.Context;
import android.widget.Toast;

import com.zeus.user.api.OnRealNameCertificationListener;

class RealNameCallbackWrapper implements OnRealNameCertificationListener {
    final ZeusSDK sdk;
    final OnRealNameCertificationListener listener;

    RealNameCallbackWrapper(ZeusSDK sdk, OnRealNameCertificationListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onCertificationSuccess(int i) {
        if (listener != null) {
            listener.onCertificationSuccess(i);
        }
        Context context = ZeusSDK.getInstance().getContext();
        Toast.makeText(context, "实名认证成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCertificationFailed() {
        if (listener != null) {
            listener.onCertificationFailed();
        }
        Context context = ZeusSDK.getInstance().getContext();
        Toast.makeText(context, "实名认证失败", Toast.LENGTH_SHORT).show();
    }
}
