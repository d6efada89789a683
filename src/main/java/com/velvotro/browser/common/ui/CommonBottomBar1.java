package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A bar of three buttons (left, middle, right) that a subclass inflates in initViews(): middle is
 * OK, left is Cancel and right is the extra option.
 */
public abstract class CommonBottomBar1 extends LinearLayout {
    protected Button[] buttons;

    public CommonBottomBar1(Context context) {
        super(context);
    }

    public CommonBottomBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initViews();

    public Button getButtonOK() {
        return buttons[1];
    }

    public Button getButtonCancel() {
        return buttons[0];
    }

    public Button getButtonOption() {
        return buttons[2];
    }
}
