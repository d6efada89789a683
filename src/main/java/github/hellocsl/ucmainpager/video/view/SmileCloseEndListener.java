/*
 * Restarts the open animation when the close animation ends, so open and close keep alternating
 * until detaching cancels them.
 */
package github.hellocsl.ucmainpager.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SmileCloseEndListener extends AnimatorListenerAdapter {

	final SmileView smileView;

	SmileCloseEndListener(SmileView smileView) {
		super();
		this.smileView = smileView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		smileView.startOpenAnimation();
	}

}
