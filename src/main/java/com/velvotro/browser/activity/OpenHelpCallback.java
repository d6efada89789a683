/*
 * Tip-click callback that opens HelpActivity with a slide-from-right transition.
 */
package com.velvotro.browser.activity;

import android.content.Intent;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.help.HelpActivity;
import com.velvotro.browser.utils.BottomTipUtils;

final class OpenHelpCallback implements BottomTipUtils.BottomTipCallback {
    final BrowserActivity activity;

    OpenHelpCallback(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void onTipClick() {
        final Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
        // This must follow startActivity directly to override the animation of that launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

}
