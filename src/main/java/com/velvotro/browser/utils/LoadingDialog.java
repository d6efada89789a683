/*
 * Shows a spinner dialog that ignores touches outside it, with an icon that rotates continuously
 * while the dialog is visible. The constructor inflates the layout and builds a one-second linear
 * rotation animator that restarts forever. It also centres the window horizontally with a vertical
 * offset. show starts the animator after the window appears, and dismiss cancels it after the
 * window closes.
 */
package com.velvotro.browser.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;
import com.velvotro.browser.env.AppEnv;

public class LoadingDialog extends BaseDialog {

    private static final String TAG = "LoadingDialog";

    private ObjectAnimator rotationAnimator;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_toast_dialog);
        setContentView(R.layout.custom_loading_circle_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) findViewById(R.id.loading_icon);
        // Animates the icon's rotation property from 0 to 360 degrees. With RESTART and infinite
        // repeats it jumps back to 0 each second, which looks continuous because 360 and 0 are the
        // same angle.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 360F);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL );
        int margin = (int) JuziApp.getAppContext().getResources().getDimension(R.dimen.dialog_loading_margin_bottom_height);
        //如果参考原点在顶部，y偏移量就向下算
        lp.x = 0;
        // The offset is half of AppEnv.pendingCountB minus the bottom-margin dimension. For
        // example, 1920 with a margin of 100 gives y = 860 pixels.
        lp.y = (int) (AppEnv.pendingCountB / 2 - margin);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }
}
