package github.hellocsl.ucmainpager.video;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener for the player screen. It only logs, except that O00000o0 ends the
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
    public final void O000000o() {
        super.O000000o();
        Log.d("admob", "cha onAdLoaded 111");
    }

    @Override
    public final void O00000Oo() {
        super.O00000Oo();
        Log.d("admob", "cha onAdOpened 110");
    }

    @Override
    public final void O00000o0() {
        super.O00000o0();
        // closeActivity skips finish() when it calls O00000Oo(), so finishing is left to this
        // callback.
        activity.finish();
    }

    @Override
    public final void O00000o() {
        super.O00000o();
    }
}
