/*
 * Keeps the download screen in step with its pager. When a page is selected it stores the index,
 * calls onCompleted, leaves selection mode and switches the operate view to the mode for that
 * index. The scroll callbacks do nothing.
 */
package com.velvotro.browser.download;

import android.support.v4.view.ViewPager;

final class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {

    final DownloadActivity activity;
    DownloadPageChangeListener(DownloadActivity downloadActivity) {
        activity = downloadActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {
        // Store the page index first, because setOperateMode below reads it back from the
        // activity.
        activity.pendingCount = i;

        activity.onCompleted();
        activity.exitSelectionMode();
        activity.operateView.setOperateMode(activity.pendingCount);
    }
}
