/*
 * Button that applies a default text size from a dimension resource unless its XML attributes
 * already set textSize.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.velvotro.browser.R;

class DefaultTextSizeButton extends Button {

    private boolean textSizeSet;

    public DefaultTextSizeButton(Context context) {
        super(context);
        applyDefaultTextSize();
    }

    /**
     * Scans the raw attribute names so that an explicit textSize in XML is kept and not
     * overwritten by the default.
     */
    public DefaultTextSizeButton(Context contenxt, AttributeSet attrs) {
        super(contenxt, attrs);
        if (attrs != null) {
            final int count = attrs.getAttributeCount();
            for (int i = 0; i < count; i++) {
                final String name = attrs.getAttributeName(i);
                if (!TextUtils.isEmpty(name) && name.equals("textSize")) {
                    textSizeSet = true;
                }
            }
        }
        applyDefaultTextSize();
    }

    /**
     * The dimension resource is already converted to pixels, so it is applied in px to avoid
     * scaling it a second time.
     */
    private void applyDefaultTextSize() {
        if (!textSizeSet) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_d));
        }
    }

}
