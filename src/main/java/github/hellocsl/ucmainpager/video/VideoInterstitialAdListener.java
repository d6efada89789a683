package github.hellocsl.ucmainpager.video;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener for the player screen. It only logs, except that onAdClosed ends the
 * activity.
 */
final class VideoInterstitialAdListener extends AdListener {
    final WindowSwitchPlayActivity activity;

    VideoInterstitialAdListener(WindowSwitchPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.d("admob", "cha onAdFailedToLoad 117= " + i);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        Log.d("admob", "cha onAdLoaded 111");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log.d("admob", "cha onAdOpened 110");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // closeActivity skips finish() when it calls show(), so finishing is left to this
        // callback.
        activity.finish();
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
