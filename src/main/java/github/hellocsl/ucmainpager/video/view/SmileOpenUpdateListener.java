/*
 * On each frame of the open animation, whose value runs from 0 up to 1, moves both cheek control
 * points from the low to the high end of leftEyeRange and the mouth control point from the high to
 * the low end of rightEyeRange, then redraws.
 */
package github.hellocsl.ucmainpager.video.view;

import android.animation.ValueAnimator;

final class SmileOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SmileView smileView;
	final float widthDelta;
	final float heightDelta;

	SmileOpenUpdateListener(SmileView smileView, float widthDelta, float heightDelta) {
		super();
		this.smileView = smileView;
		this.widthDelta = widthDelta;
		this.heightDelta = heightDelta;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float animatedValue = ((float) animation.getAnimatedValue());
		this.smileView.leftCheekY = smileView.rightCheekY = this.smileView.leftEyeRange[0] + this.widthDelta * animatedValue;
		this.smileView.mouthControlY = this.smileView.rightEyeRange[1] - this.heightDelta * animatedValue;
		this.smileView.invalidate();
	}
}
