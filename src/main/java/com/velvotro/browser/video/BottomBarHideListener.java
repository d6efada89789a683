/*
 * Animation listener that sets the view's upperLayout to GONE once the animation ends, so the bar
 * leaves the layout only after it has finished animating.
 */
package com.velvotro.browser.video;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.utils.SimpleAnimationListener;

final class BottomBarHideListener extends SimpleAnimationListener {
    final CustomVideoView videoView;

    BottomBarHideListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.videoView.upperLayout.setVisibility(View.GONE);
    }
}
