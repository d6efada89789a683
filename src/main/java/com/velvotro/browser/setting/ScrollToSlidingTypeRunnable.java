/*
 * Brings the sliding-type row into view and highlights it.
 */
package com.velvotro.browser.setting;

import android.widget.ScrollView;
import android.widget.TextView;

import com.velvotro.browser.R;

final class ScrollToSlidingTypeRunnable implements Runnable {
    final SettingActivity activity;

    ScrollToSlidingTypeRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        TextView textView = (TextView) activity.findViewById(R.id.sliding_type);
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.setting_scrollview);
        // This scrolls by half the scroll view's own height, for example to y=800 for a 1600px
        // view, not to the row's actual position.
        scrollView.scrollTo(0, scrollView.getHeight() / 2);
        activity.highlightRow(textView);
    }
}
