/*
 * Dialog showing a spinning icon with the qrcode_processing message, which taps outside cannot
 * dismiss. The constructor builds one rotation animator that show starts and dismiss cancels. Each
 * show restarts the spin from 0 degrees, and the spin runs only while the dialog is up.
 */
package com.velvotro.browser.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

public final class LoadingDialog extends BaseDialog {

    /**
     * Declares no methods. A non-null callback only makes show post an EmptyRunnable.
     */
    public interface LoadingDialogCallback {

    }

    private ObjectAnimator rotationAnimator;
    private TextView description;
    /**
     * Delay in milliseconds for the EmptyRunnable post in show, used only when callback is
     * non-null.
     */
    private int delayMillis = - 1;
    private LoadingDialogCallback callback;

    public LoadingDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_feed_back);
        description = (TextView) findViewById(R.id.description);
        description.setText(context.getResources().getString(R.string.qrcode_processing));
        setCanceledOnTouchOutside(false);
        ImageView icon = (ImageView) findViewById(R.id.icon_dialog);
        icon.setImageDrawable(context.getResources().getDrawable(R.drawable.login_loading));

        // One linear turn from 0 to 360 degrees every 700 ms, repeated forever with RESTART, so
        // each loop jumps back to 0.
        rotationAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(700);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void show() {
        super.show();
        if (null != rotationAnimator) {
            rotationAnimator.start();
        }
        if (null != callback) {
            // Posting on the description view ties the delayed task to that view's handler.
            description.postDelayed(new EmptyRunnable(this), delayMillis);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != rotationAnimator) {
            // An infinite animator keeps running until cancelled, so without this it would go on
            // spinning after the dialog closes.
            rotationAnimator.cancel();
        }
    }
}
