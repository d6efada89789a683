/*
 * On each frame of the close animation, whose value runs from 1 down to 0, sets both cheek control
 * points and the mouth control point, then redraws.
 */
package github.hellocsl.ucmainpager.video.view;

import android.animation.ValueAnimator;

final class SmileCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SmileView smileView;
	final float widthDelta;
	final float heightDelta;

	SmileCloseUpdateListener(SmileView smileView, float widthDelta, float heightDelta) {
		super();
		this.smileView = smileView;
		this.widthDelta = widthDelta;
		this.heightDelta = heightDelta;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float animatedValue = (float) animation.getAnimatedValue();
		// With a 200 px tall view, leftEyeRange is 30..110, so at value 0.5 the cheeks sit at 30 +
		// 80 * 0.5 = 70.
		this.smileView.leftCheekY = smileView.rightCheekY = this.smileView.leftEyeRange[0] + this.widthDelta * animatedValue;
		this.smileView.mouthControlY = this.smileView.rightEyeRange[1] - this.heightDelta * animatedValue;
		this.smileView.invalidate();
	}
}
