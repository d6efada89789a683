/*
 * Shows a toast-like dialog with a tip text, an optional clickable text, and a bottom arrow. It is
 * placed horizontally centred at a vertical offset computed in the constructor. show() schedules
 * DismissRunnable on the click text view, so setDelayMillis must be called before show() to have
 * any effect.
 */
package com.velvotro.browser.utils;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;
import com.velvotro.browser.env.AppEnv;

public class CustomToastDialog extends BaseDialog {
    private static final String TAG = "CustomToastDialog";
    private Activity activity;
    private View bottomArrow;
    private int delayMillis;
    private TextView clickText;
    private LinearLayout rootLayout;
    private View middleLine;
    private TextView tipText;
    public CustomToastDialog(Context context) {
        super(context, R.style.custom_toast_dialog);
        delayMillis = 3000;
        setContentView(R.layout.custom_toast_dialog);
        setCanceledOnTouchOutside(false);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        tipText = (TextView) findViewById(R.id.text_tip);
        clickText = (TextView) findViewById(R.id.tv_click);
        // The click text stays hidden until setClickListener is called. setClickText alone only
        // sets its text and shows the divider line.
        clickText.setVisibility(View.GONE);
        middleLine = findViewById(R.id.tv_middle_vertical_line);
        bottomArrow = findViewById(R.id.bottom_arrow_iv);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        int dimension = (int) JuziApp.getAppContext().getResources().getDimension(R.dimen.dialog_loading_margin_bottom_height);
        attributes.x = 0;
        // The offset is half of AppEnv.pendingCountB minus the margin dimension. For example, 1920
        // and 100 give y = 860.
        attributes.y = AppEnv.pendingCountB / 2 - dimension;
        window.setAttributes(attributes);
    }

    public final void setTipText(String str) {
        if (str != null) {
            tipText.setText(str);
        }
    }

    public final void setClickText(String str) {
        if (str != null) {
            clickText.setText(str);
            middleLine.setVisibility(View.VISIBLE);
        }
    }

    public final void setDelayMillis(int i) {
        this.delayMillis = i;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        clickText.setVisibility(View.VISIBLE);
        clickText.setOnClickListener(onClickListener);
    }

    @Override
    public void show() {
        super.show();
        // DismissRunnable, built with this dialog, runs delayMillis after showing (3000 ms unless
        // changed). Each call to show posts another one.
        clickText.postDelayed(new DismissRunnable(this), (long) this.delayMillis);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    final void hideBottomArrow() {
        bottomArrow.setVisibility(View.GONE);
    }
}
