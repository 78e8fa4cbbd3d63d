/*
 * Builds a dialog that explains the requested permissions before the system prompt appears, with
 * one row for each permission it recognises. Layouts, ids and drawables are looked up by name at
 * runtime through getIdentifier, so the host package must contain those resources. The confirm
 * listener is shared with DismissClickListener and PermissionDismissListener. Whichever of them
 * runs first calls the listener and clears it, so it fires once whether the user taps the button
 * or the dialog is dismissed some other way.
 */
package com.zeus.core.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class PermissionDialog extends BaseDialog {
    /**
     * Package-visible so the click and dismiss listeners can call it and then set it to null. It
     * is null if it was never set or has already been used.
     */
    PermissionConfirmListener confirmListener;

    private List<String> permissions;


    /**
     * Delegates to the main constructor with cancelable set to true.
     */
    public PermissionDialog(Context context, List<String> permissions) {
        this(context,true, permissions);
    }

    public PermissionDialog(Context context, boolean cancelable, List<String> permissions) {
        super(context, cancelable);
        this.permissions = permissions;
        LogUtils.d(TAG, "[permission list] " + permissions);
    }

    /**
     * Returns a row only for camera, fine location, external storage write and phone state. Any
     * other permission, or an empty or null string, returns null and is left out of the dialog.
     */
    private View createItemView(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            // The row is inflated without a parent and picks up the container's layout rules when
            // it is added.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("ares_dialog_permission_item", "layout", mContext.getPackageName()), null, false);
            ImageView imageView = (ImageView) itemView.findViewById(mContext.getResources().getIdentifier("ares_permission_item_image", "id", mContext.getPackageName()));
            TextView nameView = (TextView) itemView.findViewById(mContext.getResources().getIdentifier("ares_permission_item_name", "id", mContext.getPackageName()));
            TextView descView = (TextView) itemView.findViewById(mContext.getResources().getIdentifier("ares_permission_item_desc", "id", mContext.getPackageName()));

            String desc;
            String name;
            if (permission.equals("android.permission.CAMERA")) {
                desc = "允许应用访问摄像头进行拍照";
                name = "相机相册";
                imageView.setImageResource(mContext.getResources().getIdentifier("ares_ic_camera", "drawable", mContext.getPackageName()));
            } else if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                desc = "允许应用获取定位信息";
                name = "位置信息";
                imageView.setImageResource(mContext.getResources().getIdentifier("ares_ic_location", "drawable", mContext.getPackageName()));
            } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                desc = "允许应用读取、写入外部存储";
                name = "文件存储";
                imageView.setImageResource(mContext.getResources().getIdentifier("ares_ic_storage", "drawable", mContext.getPackageName()));
            } else if (permission.equals("android.permission.READ_PHONE_STATE")) {
                desc = "允许应用获取设备标识";
                name = "设备信息";
                imageView.setImageResource(mContext.getResources().getIdentifier("ares_ic_phone", "drawable", mContext.getPackageName()));
            } else {
                return null;
            }
            nameView.setText(name);
            descView.setText(desc);
            return itemView;
        }
        return null;
    }

    public PermissionDialog setConfirmListener(PermissionConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public void onContentChanged() {
        super.onContentChanged();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (this.mLandscape) {
                // Landscape uses half the screen width and portrait uses 80 percent, so a portrait
                // screen 1080 px wide gives a dialog 864 px wide.
                params.width = (int) ((double) this.mContext.getResources().getDisplayMetrics().widthPixels * 0.5D);
            } else {
                params.width = (int) ((double) this.mContext.getResources().getDisplayMetrics().widthPixels * 0.8D);
            }

            // onContentChanged runs after setContentView in onCreate, so the width is applied once
            // the content view is in place.
            window.setAttributes(params);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = (LinearLayout) LayoutInflater.from(this.mContext).inflate(this.mContext.getResources().getIdentifier("ares_dialog_permission", "layout", this.mContext.getPackageName()), null, false);
        this.setContentView(container);
        LinearLayout permissionContainer = (LinearLayout) container.findViewById(this.mContext.getResources().getIdentifier("ares_permission_container", "id", this.mContext.getPackageName()));
        // The row container fills the parent's width and wraps its height, with margins converted
        // from dp.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 50.0F;
        params.setMargins(dp2px(mContext, 20.0F), dp2px(mContext, 2.0F), dp2px(mContext, 20.0F), dp2px(mContext, 4.0F));
        permissionContainer.setLayoutParams(params);
        Button button = (Button) container.findViewById(this.mContext.getResources().getIdentifier("ares_permission_btn", "id", this.mContext.getPackageName()));
        // Tapping the button runs the pending callback first and only then dismisses the dialog.
        button.setOnClickListener(new DismissClickListener(this));
        // A null or empty list leaves the container with no rows, but the button still works.
        if (this.permissions != null && this.permissions.size() > 0) {
            Iterator<String> iterator = this.permissions.iterator();

            while (iterator.hasNext()) {
                String permission = iterator.next();
                View itemView = this.createItemView(permission);
                if (itemView != null) {
                    permissionContainer.addView(itemView);
                }
            }
        }

        // Any dismiss that does not come from the button, such as the back key when the dialog is
        // cancelable, still runs the callback if it has not run yet.
        setOnDismissListener(new PermissionDismissListener(this));
    }

    /**
     * Callback that runs once when the user leaves this dialog.
     */
    public interface PermissionConfirmListener {
        void onConfirm();
    }
}
