/*
 * On a check change, first lets the activity refresh its state, then sets shortcutImage to the
 * pressed drawable when checked and to the normal drawable when unchecked.
 */
package com.velvotro.browser.bookmark;

import android.widget.CompoundButton;

import com.velvotro.browser.R;

final class ShortcutCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditBookmarkActivity activity;

    ShortcutCheckListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshState();
        if (isChecked) {
            activity.shortcutImage.setImageResource(R.drawable.add_shortcut_pre);
        } else {
            activity.shortcutImage.setImageResource(R.drawable.add_shortcut_nor);
        }
    }
}
