/*
 * On a check change, first has the activity refresh its state, then swaps favImage between its
 * pressed and normal drawables to match the new checked value.
 */
package com.velvotro.browser.bookmark;

import android.widget.CompoundButton;

import com.velvotro.browser.R;

final class FavCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditBookmarkActivity activity;

    FavCheckListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshState();
        if (isChecked) {
            activity.favImage.setImageResource(R.drawable.add_favyes_pre);
        } else {
            activity.favImage.setImageResource(R.drawable.add_favyes_nor);
        }
    }
}
