/*
 * Click listener that finishes the context given at construction, which must be an Activity or the
 * cast throws.
 */
package com.velvotro.browser.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class TabPagerCloseListener implements View.OnClickListener {
    final CommonTabViewPager pager;
    final Context context;

    TabPagerCloseListener(CommonTabViewPager tabViewPager, Context context) {
        this.pager = tabViewPager;
        this.context = context;
    }

    /**
     * The cast happens on each click, so a non-Activity context fails only when the view is
     * tapped, not when the listener is created.
     */
    @Override
    public final void onClick(View v) {
        ((Activity) context).finish();
    }

}
