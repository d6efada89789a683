/*
 * Submit handler for the rating dialog.
 */
package com.velvotro.browser.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.PrefsHelper;

final class RatingClickListener implements View.OnClickListener {

    final BrowserActivity activity;
    final SimpleRatingBar ratingBar;
    final CommonDialog dialog;

    RatingClickListener(BrowserActivity browserActivity, SimpleRatingBar bar, CommonDialog commonDialog) {
        activity = browserActivity;
        ratingBar = bar;
        dialog = commonDialog;
    }

    @Override
    public final void onClick(View v) {
        final float rating = ratingBar.getRating();
        // A zero rating shakes the bar and keeps the dialog open, so nothing is saved.
        if (rating == 0) {
            final Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            ratingBar.startAnimation(shake);
            return;
        }
        dialog.dismiss();
        // Only ratings above 4 start the rate thread, so 4.5 does while 4 does not.
        if (rating > 4) {
            activity.startNewRateThread();
        }
        // Any nonzero rating sets the has_rate flag, whatever its value.
        PrefsHelper.setFlag("has_rate");
    }
}
