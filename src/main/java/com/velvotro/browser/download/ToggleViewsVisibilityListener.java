/*
 * On a tap on the photo view, flips the top and bottom bars between visible and gone: each is
 * hidden if shown and shown otherwise.
 */
package com.velvotro.browser.download;

import android.view.View;
import uk.co.senab.photoview.PhotoViewAttacher;

final class ToggleViewsVisibilityListener implements PhotoViewAttacher.OnViewTapListener {
	final SetWallpaperActivity activity;
	final View topView;
	final View bottomView;

	ToggleViewsVisibilityListener(SetWallpaperActivity activity, View topView, View bottomView) {
		this.activity = activity;
		this.topView = topView;
		this.bottomView = bottomView;
	}

	@Override
	public final void onViewTap(View view, float x, float y) {
		// Each view flips on its own, so views that start out of step stay out of step.
		int visibilityTop = View.VISIBLE;
		int visibilityBottom = View.VISIBLE;
		// Only VISIBLE counts as shown, so a view that is INVISIBLE becomes VISIBLE on tap.
		if(topView.getVisibility() == View.VISIBLE) {
			visibilityTop = View.GONE;
		}
		topView.setVisibility(visibilityTop);
		if(bottomView.getVisibility() == View.VISIBLE) {
			visibilityBottom = View.GONE;
		}
		bottomView.setVisibility(visibilityBottom);
	}
}
