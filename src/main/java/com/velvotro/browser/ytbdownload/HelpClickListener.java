/*
 * Opens HelpActivity from the video screen when the help button is tapped, sliding the new screen
 * in from the right.
 */
package com.velvotro.browser.ytbdownload;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.help.HelpActivity;

final class HelpClickListener implements View.OnClickListener {
    final YtbVideoActivity activity;

    HelpClickListener(YtbVideoActivity ytb) {
        activity = ytb;
    }

    @Override
    public final void onClick(View view) {
        Intent intent= new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
        // This must come right after startActivity so the transition applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
