/*
 * Shows a loading dialog with a message and an icon that spins while the dialog is visible, and
 * touching outside it does not close it. The constructor builds an endlessly repeating value
 * animator, and LoadingRotationListener turns each of its updates into a small rotation step. show
 * starts the animator and dismiss cancels it, so it only runs while the dialog is on screen.
 */
package com.velvotro.browser.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.env.AppEnv;

public class LoadingDialog extends BaseDialog {
    private Context context;
    private TextView loadingText;          // loading text
    private ValueAnimator animator;          // 值动画

    private static final String TAG = "LoadingDialog";

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);

        setContentView(R.layout.custom_loading_dialog);         //loading dialog 布局
        this.context = context;
        setCanceledOnTouchOutside(false);


        loadingText = (TextView) findViewById(R.id.loading_text);
        ImageView icon = (ImageView) findViewById(R.id.loading_icon);



        // 旋转动画
        animator = ValueAnimator.ofInt(1, 13);
        LinearInterpolator lir = new LinearInterpolator();
        animator.addUpdateListener(new LoadingRotationListener(this, icon));
        animator.setDuration(1200L);
        animator.setInterpolator(lir);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);

        final Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);


        final int bottom = (int) context.getResources().getDimension(R.dimen.dialog_loading_margin_bottom_height);
        lp.x = 0;
        // This is the vertical offset from centre; for example, pendingCountB 1000 and a 60 px
        // margin give y = 440.
        lp.y = AppEnv.pendingCountB / 2 - (int) bottom;//y偏移量

        window.setAttributes(lp);
    }

    /**
     * setMessage
     *
     * @param msg 设置提示信息
     */

    public final void setMessage(String msg) {
        // A null message leaves the current text unchanged.
        if (msg == null) {
            return;
        }
        loadingText.setText(msg);
    }

    /**
     * Display control
     */

    @Override
    public void show() {
        super.show();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (animator != null) {
            animator.cancel();
        }
    }
}
