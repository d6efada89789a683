/*
 * A relative layout that inflates a checkbox and a text label and keeps its own checked flag,
 * which isChecked returns. Tapping the label flips the flag and pushes the new value to the
 * checkbox.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

public class DialogContentView extends RelativeLayout implements View.OnClickListener {

    private CommonCheckBox1 checkBox;

    private TextView contentText;

    boolean checked;

    public DialogContentView(Context context) {
        this(context, null);
    }

    public DialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_dialog_content, this);
        checkBox = (CommonCheckBox1) findViewById(R.id.check_box);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentText.setOnClickListener(this);
        // The flag is seeded from the checkbox's initial state, so the first label tap inverts the
        // value the checkbox actually shows.
        checked = checkBox.isChecked();
        checkBox.setOnCheckedChangedListener(new DialogOptionBinder(this));
    }

    public final boolean isChecked() {
        return checked;
    }

    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    @Override
    public void onClick(View view) {
        checked = !checked;
        checkBox.setChecked(checked);
    }
}
