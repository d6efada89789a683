/*
 * A custom check box built from an inflated layout with an image and a text label, keeping its
 * checked, half-checked and enabled state itself. A click on the whole view toggles it. setChecked
 * notifies the registered listener only on a real change, while setCheckedWithoutNotify and
 * setHalfChecked just redraw. updateDrawable picks the image from two resource arrays by enabled,
 * half-checked and checked state. Background calls go to the inner root once the layout has been
 * inflated.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ViewAttrUtils;

public class CommonCheckBox1 extends LinearLayout implements
        View.OnClickListener, CheckableView {

    private boolean checked;
    private boolean enabledFlag = true;
    private boolean halfChecked;
    private ViewGroup checkRoot;
    private TextView contentText;
    private ImageView checkImage;
    private String text;

    /**
     * Six slots: 0 checked, 1 unchecked, 2 checked disabled, 3 unchecked disabled, 4 checked
     * pressed, 5 unchecked pressed.
     */
    private int[] checkDrawables;
    /**
     * Two slots: 0 half-checked enabled, 1 half-checked disabled.
     */
    private int[] halfCheckDrawables;
    private OnCheckedChangeListener checkedChangeListener;

    public CommonCheckBox1(final Context context) {
        super(context);

        init();
    }

    public CommonCheckBox1(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by name. Only the exact string true sets checked and only the exact
        // string false clears enabledFlag; any other value leaves the defaults.
        String checkedStr = ViewAttrUtils.getAttributeValue(attrs, "checked");
        if (!TextUtils.isEmpty(checkedStr) && checkedStr.equals("true")) {

            checked = true;
        }
        String enabledStr = ViewAttrUtils.getAttributeValue(attrs, "enabled");
        if (!TextUtils.isEmpty(enabledStr) && enabledStr.equals("false")) {
            enabledFlag = false;
        }

        String textStr = ViewAttrUtils.getStringAttribute(context, attrs,
                "text");

        if (!TextUtils.isEmpty(textStr)) {
            text = textStr;
        }

        // init runs after the attributes are read, so the label, enabled state and image reflect
        // them.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.common_checkbox1, this);

        checkImage = (ImageView) findViewById(R.id.common_img_button);
        checkRoot = (ViewGroup) findViewById(R.id.common_check_root);

        int[] checkDrawable = new int[]{R.drawable.common_checkbox1_checked,
                R.drawable.common_checkbox1_unchecked,
                R.drawable.common_checkbox1_checked_disabled,
                R.drawable.common_checkbox1_unchecked_disabled,
                R.drawable.common_checkbox1_checked,
                R.drawable.common_checkbox1_unchecked};

        checkDrawables = checkDrawable;
        int[] halfCheck = new int[]{R.drawable.common_checkbox1_halfchecked,
                R.drawable.common_checkbox1_halfchecked_disabled};

        halfCheckDrawables = halfCheck;

        contentText = (TextView) findViewById(R.id.common_tv_content);

        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
        setOnClickListener(this);
        // Enabled is applied before updateDrawable, so a box declared disabled starts with a
        // disabled image.
        setEnabled(enabledFlag);
        updateDrawable();
    }

    @Override
    public void setBackgroundResource(final int resid) {
        // checkRoot stays null until init has inflated the layout, so earlier calls, including any
        // made during the superclass constructor, fall back to this view itself.
        if (checkRoot == null) {
            super.setBackgroundResource(resid);
        } else {
            checkRoot.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (checkRoot == null) {
            super.setBackgroundDrawable(d);
        } else {
            checkRoot.setBackgroundDrawable(d);
        }
    }

    protected void setButtonDrawables(int[] drawables) {
        // A replacement must have the current array's length (six here, two for the half-check
        // set) and keep the same slot meanings. Any other array is ignored without error.
        if (drawables != null && drawables.length == checkDrawables.length) {
            checkDrawables = drawables;
            updateDrawable();
        }
    }

    protected void setHalfCheckButtonDrawables(int[] drawables) {
        if (drawables != null
                && drawables.length == halfCheckDrawables.length) {
            halfCheckDrawables = drawables;
            updateDrawable();
        }
    }

    @Override
    public void setPressed(boolean isPressed) {

        super.setPressed(isPressed);

        // Press shows slot 4 or 5 and release shows slot 0 or 1, whatever the enabled or
        // half-checked state.
        if (isPressed) {
            checkImage.setBackgroundResource(checked ? checkDrawables[4]
                    : checkDrawables[5]);
        } else {
            checkImage.setBackgroundResource(checked ? checkDrawables[0]
                    : checkDrawables[1]);
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setText(CharSequence txt) {
        contentText.setText(txt);
    }

    public void setText(int txt) {
        contentText.setText(txt);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        contentText.setTextColor(colorStateList);
    }

    public void setTextSize(int size) {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        updateDrawable();
    }

    /**
     * Checks run in this order: enabled and half-checked uses half slot 0, enabled uses slot 0 or
     * 1, disabled and half-checked uses half slot 1, and disabled uses slot 2 or 3. Example: a
     * disabled, checked box that is not half-checked shows checkDrawables[2].
     */
    private void updateDrawable() {
        if (isEnabled()) {
            if (!halfChecked) {
                checkImage
                        .setBackgroundResource(checked ? checkDrawables[0]
                                : checkDrawables[1]);
            } else {
                checkImage.setBackgroundResource(halfCheckDrawables[0]);
            }
        } else {
            if (halfChecked) {
                checkImage.setBackgroundResource(halfCheckDrawables[1]);
            } else {
                checkImage
                        .setBackgroundResource(checked ? checkDrawables[2]
                                : checkDrawables[3]);
            }
        }
    }

    /**
     * Works like setChecked but never calls the listener. It always clears half-checked and
     * redraws, even when the value is unchanged.
     */
    public void setCheckedWithoutNotify(boolean check) {
        halfChecked = false;
        if (checked == check) {
            updateDrawable();
            return;
        }
        checked = check;
        updateDrawable();
    }

    /**
     * Leaves checked untouched, so a later setChecked with the same value still clears the half
     * state and redraws.
     */
    public void setHalfChecked(boolean isHalfChecked) {

        this.halfChecked = isHalfChecked;
        updateDrawable();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Half-checked is cleared first. The listener fires only when the value flips, after the image
     * is updated, and receives the new value.
     */
    @Override
    public void setChecked(boolean check) {
        halfChecked = false;
        if (checked == check) {
            updateDrawable();
            return;
        }
        checked = check;
        updateDrawable();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(checked);
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener is registered on this view in init, so only its own clicks toggle.
        if (v == this) {
            toggle();
        }
    }

}
