/*
 * Runnable that applies stored layout params to the pager's tab indicator at the moment it runs.
 */
package com.velvotro.browser.common.ui;

import android.widget.RelativeLayout;

final class PagerLayoutUpdater implements Runnable {

    final CommonTabViewPager pager;
    final RelativeLayout.LayoutParams params;

    PagerLayoutUpdater(CommonTabViewPager pager, RelativeLayout.LayoutParams params) {
        this.pager = pager;
        this.params = params;
    }

    @Override
    public void run() {
        pager.tabIndicator.setLayoutParams(params);
    }

}
