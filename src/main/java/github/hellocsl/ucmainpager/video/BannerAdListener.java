/*
 * Logs banner ad callbacks (loaded, failed with its error code, opened) under the "admob" tag for
 * WindowSwitchPlayActivity, which attaches it to its banner right after calling loadAd.
 */
package github.hellocsl.ucmainpager.video;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final WindowSwitchPlayActivity activity;

    BannerAdListener(WindowSwitchPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        Log.d("admob", "banner loaded");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.d("admob", "banner errorCode : " + errorCode);
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log.d("admob", "banner onAdOpened");
    }
}
