/*
 * Crop screen wrapping a CropImageView with OK and cancel buttons that report back through an
 * ImageCallback. OK sends the cropped bitmap to onComplete(Bitmap) and clears
 * CropEditActivity.canExit; cancel calls onComplete() with no bitmap. Taps too close together are
 * dropped by RapidClickGuard.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.RapidClickGuard;

public class CropView extends RelativeLayout implements View.OnClickListener {

    private CropImageView cropImageView;
    private View okButton;
    private View cancelButton;
    private ImageCallback listener;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_crop, this);

        cropImageView = (CropImageView) findViewById(R.id.cropview);

        okButton = findViewById(R.id.iv_ok);
        cancelButton = findViewById(R.id.iv_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * A null bitmap is ignored, so the image already in the crop view stays.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null)
            cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns off both callbacks.
     */
    public final void setListener(ImageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_ok:
                // The crop is only computed when a listener is set, but canExit is cleared either
                // way.
                if (this.listener != null) {
                    Bitmap bitmap = this.cropImageView.getCroppedImage();
                    this.listener.onComplete(bitmap);
                }
                CropEditActivity.canExit = false;
                break;
            case R.id.iv_cancel:
                // Cancel leaves canExit as it is.
                if (this.listener != null)
                    this.listener.onComplete();
                break;
        }
    }
}
