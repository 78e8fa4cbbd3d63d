/*
 * Main-thread task that builds and shows the update dialog from the fields
 * UpdateManager.showUpdateDialog copied out of an UpdateInfo. Each button gets a listener holding
 * this task, so the listeners read forceUpgrade, the caller's listener and the download details
 * from it.
 */
package com.zeus.core.update;

import android.app.Activity;

import com.zeus.core.ui.dialog.ZeusDefaultDialog;

final class ShowDialogTask implements Runnable {
    final Activity activity;
    /**
     * Hides the close button, keeps the dialog open after confirm, and empties the cancel button's
     * label.
     */
    final boolean forceUpgrade;
    final String updateDesc;
    /**
     * Each button listener null-checks this, so it may be null.
     */
    final UpdateManager.OnUpdateEndListener listener;
    final String appKey;
    final String appName;
    final String packageName;
    final String downloadUrl;
    final String apkMd5;

    ShowDialogTask(Activity activity, boolean forceUpgrade, String updateDesc, UpdateManager.OnUpdateEndListener listener,
                   String appKey, String appName, String packageName, String downloadUrl, String apkMd5){

        this.activity=activity;
        this.forceUpgrade=forceUpgrade;
        this.updateDesc=updateDesc;
        this.listener=listener;
        this.appKey=appKey;
        this.appName=appName;
        this.packageName=packageName;
        this.downloadUrl=downloadUrl;
        this.apkMd5=apkMd5;
    }
    @Override
    public void run() {
        // Cancelable is false, so back or outside taps cannot close the dialog; only its buttons
        // can.
        ZeusDefaultDialog.Builder builder = new ZeusDefaultDialog.Builder(activity)
                .isShowClose(!forceUpgrade)
                .setCancelable(false)
                .setTitle("发现新版本")
                .setMessage(updateDesc);


        builder.setCloseButtonListener(new CloseClickListener(this));//关闭更新

        builder.setConfirmButton("立即更新",false,new ConfirmClickListener(this));//立即更新
        // With forceUpgrade the cancel button is given an empty label instead of "以后再说".
        builder.setCancelButton(forceUpgrade?"":"以后再说", new DismissClickListener(this));//以后再说

        // Must run on the UI thread, which is why showUpdateDialog posts this task with
        // runOnMainThread.
        builder.build().show();
    }
}
