/*
 * Click listener for the common title bar that finishes the given context, which must be an
 * Activity.
 */
package com.velvotro.browser.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class TitleBarCloseListener implements View.OnClickListener {
    final CommonTitleBar titleBar;
    final Context context;

    TitleBarCloseListener(CommonTitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    /**
     * Casts on each click; a non-Activity context throws ClassCastException at that point rather
     * than at construction.
     */
    @Override
    public final void onClick(View v) {
        ((Activity)context).finish();
    }

}
