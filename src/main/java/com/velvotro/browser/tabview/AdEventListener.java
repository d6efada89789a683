/*
 * Listener handed to the native AdLoader built in HomePageView; a failed load is ignored and an
 * opened ad defers to the base AdListener.
 */
package com.velvotro.browser.tabview;

import com.google.android.gms.ads.AdListener;

final class AdEventListener extends AdListener {

    final HomePageView homeView;

    AdEventListener(final HomePageView homePageView){
        this.homeView = homePageView;
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
