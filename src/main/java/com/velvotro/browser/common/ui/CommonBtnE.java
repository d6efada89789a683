/*
 * A CommonBtnB variant that keeps that class's text colors and shadow. It replaces the background
 * after the parent constructor has set one, so this background is the one shown.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvotro.browser.R;

public final class CommonBtnE extends CommonBtnB {
    public CommonBtnE(final Context context) {
        super(context);

        setBackgroundResource(R.drawable.common_btn_e);
    }

    public CommonBtnE(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.common_btn_e);
    }
}
