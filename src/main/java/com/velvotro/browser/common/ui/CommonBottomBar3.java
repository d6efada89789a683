/*
 * An edit-mode bottom bar inflated from a layout, with a check-all box and its label, a delete
 * button and a complete button. Callers get the text views through the getters and attach their
 * own handlers.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

public class CommonBottomBar3 extends RelativeLayout {
    private CommonCheckBox1 checkAllBox;
    private TextView deleteButton;
    private TextView completeButton;

    TextView checkAllText;

    public CommonBottomBar3(Context context) {
        this(context, null);
    }

    public CommonBottomBar3(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.common_bottom_bar3, this);
        checkAllBox = (CommonCheckBox1) findViewById(R.id.common_check);
        checkAllText = (TextView) findViewById(R.id.tv_check_all);
        deleteButton = (TextView) findViewById(R.id.btn_delete);

        checkAllBox.setOnClickListener(new ForwardClickListener(this));

        completeButton = (TextView) findViewById(R.id.btn_complete);

    }


    /**
     * The label is reset to the check-all string only when unchecking, so checking keeps whatever
     * text the caller set. The box notifies its own listener only if its state actually flips.
     */
    public void setCheckAll(boolean checked) {

        if (!checked)
            checkAllText.setText(R.string.check_all);
        checkAllBox.setChecked(checked);
    }

    /**
     * Returns the label text view, not the check box itself.
     */
    public TextView getCheckAllBtn() {
        return checkAllText;
    }

    public TextView getDeleteBtn() {
        return deleteButton;
    }

    public void setDeleteBtnEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    public TextView getTvComplete() {
        return completeButton;
    }
}
