/*
 * Listener for the reorder animation of a DragGridView, which updates that grid's shared drag
 * fields.
 */
package com.velvotro.browser.common.ui;

import android.view.animation.Animation;

import com.velvotro.browser.homepage.customlogo.EditLogoAdapter;
import com.velvotro.browser.manager.AppConfig;

final class DragAnimationListener implements Animation.AnimationListener {
	final DragGridView dragGridView;
	DragAnimationListener(DragGridView mDragGridView) {
		this.dragGridView = mDragGridView;
	}
	
	/**
	 * Each start raises the grid's animating flag and marks the home-site layout as modified in
	 * the app config.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		dragGridView.animating = true;
		AppConfig.getInstance().markHomeSiteModified();

	}

	/**
	 * Only the animation whose toString matches the grid's animationTag commits the move. It moves
	 * the adapter item from lastPosition to dropPosition, then makes both positions equal
	 * dropPosition and clears animating. Any other animation ends without changing these fields.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		String animationTag = animation.toString();
		if (animationTag.equalsIgnoreCase(dragGridView.animationTag)) {
			((EditLogoAdapter) dragGridView.getAdapter()).moveItem(dragGridView.lastPosition, dragGridView.dropPosition);
			dragGridView.lastPosition = dragGridView.dropPosition;
			dragGridView.dragPosition = dragGridView.dropPosition;
			dragGridView.animating = false;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

}
