/*
 * Plain ScrollView subclass with no added behaviour; layout inflation uses the constructor that
 * takes an AttributeSet.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home page's scroll view.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
