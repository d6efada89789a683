package com.velvotro.browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.R;

/**
 * ToastManager's click toast shown as its own (translucent) activity, so it can be shown from a
 * service. Extras: toast_main_message, toast_click_message, toast_show_time (ms),
 * toast_is_show_bottom_arrow, toast_click_listener (the ActivityLaunchClickListener kind: 2 opens
 * the downloads, 3 the image folder of toast_file_path) and toast_file_path. It closes itself
 * after the show time, or after the click.
 */
public class CustomToastActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_toast_dialog);
        Intent intent = getIntent();
        TextView tipText = (TextView) findViewById(R.id.text_tip);
        TextView clickText = (TextView) findViewById(R.id.tv_click);
        View middleLine = findViewById(R.id.tv_middle_vertical_line);
        View bottomArrow = findViewById(R.id.bottom_arrow_iv);

        tipText.setText(intent.getStringExtra("toast_main_message"));
        String clickMessage = intent.getStringExtra("toast_click_message");
        int kind = intent.getIntExtra("toast_click_listener", 0);
        if (TextUtils.isEmpty(clickMessage) || kind == 0) {
            clickText.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
        } else {
            clickText.setText(clickMessage);
            String path = intent.getStringExtra("toast_file_path");
            if (path != null) {
                clickText.setOnClickListener(new ToastButtonWithMessageClickListener(this, kind, path));
            } else {
                clickText.setOnClickListener(new ToastButtonClickListener(this, kind));
            }
        }
        bottomArrow.setVisibility(intent.getBooleanExtra("toast_is_show_bottom_arrow", false) ? View.VISIBLE : View.GONE);
        tipText.postDelayed(new ToastDismissTask(this), intent.getIntExtra("toast_show_time", 3000));
    }

    final void dismiss() {
        if (!isFinishing()) {
            finish();
        }
    }
}
