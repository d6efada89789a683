/*
 * For each loaded native ad, reveals the home page's ad container, inflates the small unified ad
 * layout, fills it through HomePageView.bindNativeAd and appends it to the container. It needs
 * rootView, so it cannot run usefully after onDestroyView.
 */
package com.velvotro.browser.tabview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velvotro.browser.R;

final class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final HomePageView homeView;

    NativeAdLoadListener(HomePageView homePageView){
        this.homeView = homePageView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = (FrameLayout) homeView.rootView.findViewById(R.id.admob_native_ad_container);
        frameLayout.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView =
                (UnifiedNativeAdView) ((Activity) homeView.rootView.getContext()).getLayoutInflater()
                        .inflate(R.layout.native_unified_main_small, null);
        HomePageView.bindNativeAd(unifiedNativeAd, adView);
        frameLayout.addView(adView);
    }
}
