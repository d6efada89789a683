/*
 * A final button that adds its own text color state list and background after
 * DefaultTextSizeButton construction. Unlike CommonBtnB, it sets no shadow.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvotro.browser.R;

public final class CommonBtnD extends DefaultTextSizeButton {
    public CommonBtnD(final Context context) {
        super(context);

        applyDefaultTextSize();
    }

    public CommonBtnD(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        applyDefaultTextSize();
    }

    private void applyDefaultTextSize() {
        setTextColor(getResources().getColorStateList(R.drawable.common_btn_d_txt_color));
        setBackgroundResource(R.drawable.common_btn_d);
    }
}
