/*
 * Reacts to a page change in the bookmark screen's pager by updating the current tab, the pager's
 * right menu and the edit-mode flag, then selecting the tab.
 */
package com.velvotro.browser.bookmark;

import android.support.v4.view.ViewPager;

final class BookmarkPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookmarkActivity activity;

    BookmarkPageChangeListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // An intent item of 1 is reset on the first page change, whichever page is chosen.
        if (activity.intentItem == 1) {
            BookmarkActivity.resetIntentItem(activity);
        }
        if (position == 1) {
            activity.currentTab = 1;
            activity.viewPager.setRightMenu(activity);
        } else if (position == 0) {
            // Leaving for page 0 during an edit restores the backup taken when bookmark edit mode
            // began, dropping unsaved changes.
            if (activity.editMode) BookmarkManager.getInstance().restoreFromBackup();
            activity.currentTab = 0;
            activity.viewPager.resetRightMenu();
        }
        // Edit mode ends on every page change; a position other than 0 or 1 keeps the old tab and
        // selects it again.
        activity.editMode = false;
        activity.selectTab(activity.currentTab);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
}
