/*
 * Animation listener that sets the view's bottomLayout to GONE once the animation ends, so the bar
 * leaves the layout only after animating.
 */
package com.velvotro.browser.video;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.utils.SimpleAnimationListener;

final class TopBarHideListener extends SimpleAnimationListener {
    final CustomVideoView videoView;

    TopBarHideListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.videoView.bottomLayout.setVisibility(View.GONE);
    }
}
