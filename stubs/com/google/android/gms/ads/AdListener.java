/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the members the
 * app calls, under their real names. No ad is ever requested or served; listeners are never told of
 * a loaded ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
