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
	public final void onViewTap(android.view.View view, float x, float y) {
		// 0 is View.VISIBLE and 8 is View.GONE. Each view flips on its own, so views that start
		// out of step stay out of step.
		int visibilityTop = 0;
		int visibilityBottom = 0;
		if(topView.getVisibility() == 0) {
			visibilityTop = 8;
		}
		topView.setVisibility(visibilityTop);
		if(bottomView.getVisibility() == 0) {
			visibilityBottom = 8;
		}
		bottomView.setVisibility(visibilityBottom);
	}
}
