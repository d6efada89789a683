/*
 * When the open animation ends, builds and starts a 400 ms close animator from 1 to 0 with the
 * close update and end listeners, so the face keeps cycling.
 */
package github.hellocsl.ucmainpager.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class SmileOpenEndListener extends AnimatorListenerAdapter {

	final SmileView smileView;

	SmileOpenEndListener(SmileView smileView) {
		super();
		this.smileView = smileView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		float leftWidth = this.smileView.leftEyeRange[1] - this.smileView.leftEyeRange[0];
		float rightWidth = this.smileView.rightEyeRange[1] - this.smileView.rightEyeRange[0];
		// Kept in the view's field so onDetachedFromWindow can cancel it; the spans are reread
		// here, picking up any size change since the open began.
		this.smileView.closeAnimator = ValueAnimator.ofFloat(1, 0);
		this.smileView.closeAnimator.addUpdateListener(new SmileCloseUpdateListener(this.smileView, leftWidth, rightWidth));
		this.smileView.closeAnimator.addListener(new SmileCloseEndListener(this.smileView));
		this.smileView.closeAnimator.setDuration(400L);
		this.smileView.closeAnimator.start();
	}
}
