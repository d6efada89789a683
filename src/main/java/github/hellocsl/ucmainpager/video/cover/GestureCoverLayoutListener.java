/*
 * Copies the cover view's laid-out width and height into the gesture cover after a layout pass.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.os.Build;
import android.view.ViewTreeObserver;

final class GestureCoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GestureCover gestureCover;

	GestureCoverLayoutListener(GestureCover gestureCover) {
        super();
        this.gestureCover = gestureCover;
	}

	@Override
	public final void onGlobalLayout() {
		this.gestureCover.viewWidth = gestureCover.getCoverView().getWidth();
		this.gestureCover.viewHeight = gestureCover.getCoverView().getHeight();
		// removeOnGlobalLayoutListener exists only from API 16, so there the listener unregisters
		// after the first pass; on older versions it stays registered and refreshes the size on
		// every layout.
		if (Build.VERSION.SDK_INT >= 16) {
			gestureCover.getCoverView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
