/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the members the
 * app calls, under their real names. No ad is ever requested or served; listeners are never told of
 * a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads: isLoaded() stays false, so callers take their no-ad path. */
public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
