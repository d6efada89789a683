/*
 * Tells the user which permissions are missing and sends them to the app's system settings to
 * grant them. The constructor inflates the layout and walks the requested list.
 * WRITE_EXTERNAL_STORAGE makes the storage row visible, ACCESS_COARSE_LOCATION makes the location
 * row visible, and any other entry is ignored. When storage is requested, the dialog cannot be
 * cancelled, and its cancel button also finishes the host Activity.
 */
package com.velvotro.browser.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;
import com.velvotro.browser.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * 权限申请对话框
 *
 */
public final class PermissionDialog extends BaseDialog implements View.OnClickListener {

    private View rootView;
    private Context context;

    private ArrayList<String> permissions;
    private View storageRow;
    /**
     * True once the list contains WRITE_EXTERNAL_STORAGE. It makes the dialog non-cancelable and
     * makes cancel close the Activity.
     */
    private boolean storageRequired;
    private View locationRow;

    public PermissionDialog(Context context,ArrayList<String> permissions) {
        super(context, R.style.dialogvideo);
        this.context = context;
        this.permissions = permissions;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_permission,
            null);
        addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));


        storageRow = rootView.findViewById(R.id.ll_p1);
        locationRow = rootView.findViewById(R.id.ll_p2);

        // A row only becomes visible when its permission matches. A duplicate entry just repeats
        // the same setting, and an empty list leaves both rows as the layout defines them.
        for (String permission : permissions){
            if (TextUtils.equals(permission, Manifest.
                    permission.WRITE_EXTERNAL_STORAGE)) {
                storageRow.setVisibility(View.VISIBLE);
                storageRequired = true;
            } else if (TextUtils.equals(permission, Manifest.
                    permission.ACCESS_COARSE_LOCATION)) {
                locationRow.setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Blocks dismissal by the back key or an outside tap, so the two buttons are the only way
        // out.
        if (storageRequired){
            setCancelable(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                PermissionUtils.openAppSettings(context);
                dismiss();
                break;
            }
            case R.id.btn_cancel: {
                dismiss();
                // When storage is required the context is cast to Activity in order to finish it,
                // so the dialog must then be built with an Activity context.
                if (storageRequired){
                    ((Activity)context).finish();
                }
                break;
            }
        }
    }

}
