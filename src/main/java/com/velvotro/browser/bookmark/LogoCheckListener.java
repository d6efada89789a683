/*
 * On a check change, first lets the activity refresh its state, then sets logoImage to the pressed
 * drawable when checked and to the normal drawable when unchecked.
 */
package com.velvotro.browser.bookmark;

import android.widget.CompoundButton;

import com.velvotro.browser.R;

final class LogoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditBookmarkActivity activity;

    LogoCheckListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshState();
        if (isChecked) {
            activity.logoImage.setImageResource(R.drawable.add_logoyes_pre);
        } else {
            activity.logoImage.setImageResource(R.drawable.add_logoyes_nor);
        }
    }
}
