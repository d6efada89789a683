/*
 * Bottom-anchored dialog built from dialog_avatar_picker. Its three buttons all report to onClick,
 * which turns the clicked view into one PickerListener callback. The listener is set after
 * construction through setPickerListener and may be left null.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

/**
 * Bottom sheet for choosing a new avatar: from the gallery, from the camera, or cancel. The choice
 * goes to the PickerListener.
 */
public final class AvatarPickerDialog extends BaseDialog implements View.OnClickListener {

    /** Told which source the user picked. */
    public interface PickerListener {
        void onPickFromGallery();

        void onTakePhoto();

        void onCancel();
    }

    private PickerListener pickerListener;

    public AvatarPickerDialog(Activity activity) {
        super(activity, R.style.common_dialog);
        setContentView(R.layout.dialog_avatar_picker);
        // All three buttons share this dialog as their click listener, so onClick tells them apart
        // by view id.
        findViewById(R.id.btn_pick_gallery).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener, any button only closes the dialog; with a listener set, nothing
        // dismisses the dialog here.
        if (pickerListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_pick_gallery:
                pickerListener.onPickFromGallery();
                break;
            case R.id.btn_take_photo:
                pickerListener.onTakePhoto();
                break;
            // default covers btn_cancel and any other view routed to this listener.
            default:
                pickerListener.onCancel();
                break;
        }
    }
}
