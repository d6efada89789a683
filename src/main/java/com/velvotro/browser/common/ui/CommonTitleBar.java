/*
 * Builds a horizontal title bar by inflating common_title_bar into itself and keeping its back
 * image, title text and right-hand text button. Both constructors inflate first, so every setter
 * can reach the child views; the attribute constructor then copies android:text into the title.
 * The back image gets a default close listener at inflation, which setOnBackListener replaces.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

/**
 * The screens' title bar: back button (finishes the activity unless another listener is set),
 * title, and a text button on the right.
 */
public class CommonTitleBar extends LinearLayout {
    private ImageView backImage;
    private TextView titleText;
    private TextView settingText;

    public CommonTitleBar(Context context) {
        super(context);
        initViews();
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before reading the attribute, because setTitle writes into
        // titleText, which stays null until initViews finds it.
        initViews();
        // A screen that sets no title in code gives it in its layout, as android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Index 0 is android:text, the only attribute requested; a layout without it yields null
        // and the inflated title is kept.
        CharSequence title = a.getText(0);
        // recycle returns the array to the shared pool, so it must not be read after this.
        a.recycle();
        if (title != null) {
            setTitle(title);
        }
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        // The children are attached to this bar itself, so the findViewById calls below search the
        // inflated layout.
        inflate(getContext(), R.layout.common_title_bar, this);
        backImage = (ImageView) findViewById(R.id.common_img_back);
        titleText = (TextView) findViewById(R.id.common_tv_title);
        settingText = (TextView) findViewById(R.id.common_tv_setting);
        backImage.setImageResource(R.drawable.common_title_left);
        // A View keeps one click listener, so setOnBackListener overwrites this default rather
        // than adding to it.
        backImage.setOnClickListener(new TitleBarCloseListener(this, getContext()));
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * colorRes names a colour state list.
     */
    public void setTitleColor(int colorRes) {
        // colorRes must name a colour resource; a plain colour gives a list with a single state.
        titleText.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setTitleBarBackground(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setBackImg(int resId) {
        backImage.setImageResource(resId);
    }

    public void setBackVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the image's room in the row.
        backImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnBackListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    public void setSettingTxt(int resId) {
        settingText.setText(resId);
    }

    public void setSettingVisible(boolean visible) {
        settingText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnButtonListener(OnClickListener listener) {
        settingText.setOnClickListener(listener);
    }
}
