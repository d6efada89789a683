/*
 * A button that, from either constructor, adds a state-dependent text color list, a light drop
 * shadow and its own background to what DefaultTextSizeButton sets up.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvotro.browser.R;

public class CommonBtnB extends DefaultTextSizeButton {
    public CommonBtnB(final Context context) {
        super(context);

        applyDefaultTextSize();
    }

    public CommonBtnB(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        applyDefaultTextSize();
    }

    private void applyDefaultTextSize() {
        setTextColor(getResources().getColorStateList(R.drawable.common_btn_a_txt_color));
        // Blur radius 3, offset 0 across and 2 down, with an ARGB color of black at alpha 0x26 (38
        // of 255, about 15%).
        setShadowLayer(3f, 0f, 2f, 0x26000000);
        setBackgroundResource(R.drawable.common_btn_b);
    }
}
