/*
 * Click handler for an exit confirmation dialog.
 */
package com.velvotro.browser.activity;

import android.content.DialogInterface;

final class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ConfirmExitClickListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // If the secondary interstitial exists and is loaded, it is shown and this handler does
        // not finish the app. Otherwise finishApp runs at once.
        if(activity.adInterstitialSecondary != null && activity.adInterstitialSecondary.isLoaded()){
            activity.adInterstitialSecondary.show();
        }else{
            activity.finishApp();
        }
    }
}
