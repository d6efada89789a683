/*
 * Makes the end position of a grid animation on an EditLogoView permanent. When the animation
 * ends, it clears the animation and writes the stored left, top and right margins, with a bottom
 * margin of zero, into the grid's layout parameters.
 */
package com.velvotro.browser.homepage.customlogo;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class LogoMarginAnimationListener implements Animation.AnimationListener {
    final EditLogoView editLogoView;
    final int left;
    final int top;
    final int right;

    LogoMarginAnimationListener(EditLogoView editLogoView, int i, int i2, int i3) {
        this.editLogoView = editLogoView;
        this.left = i;
        this.top = i2;
        this.right = i3;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Clearing first drops the animation's transform, so the grid then sits only where the new
        // margins place it.
        this.editLogoView.gridView.clearAnimation();
        // The grid's parent must lay it out with RelativeLayout parameters, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.editLogoView.gridView.getLayoutParams();
        layoutParams.setMargins(this.left, this.top, this.right, 0);
        this.editLogoView.gridView.setLayoutParams(layoutParams);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
