/*
 * One-shot pre-draw hook that starts the grid's reorder animation once the new layout has been
 * measured.
 */
package com.velvotro.browser.common.ui;

import android.view.ViewTreeObserver;

final class DragPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DragGridView dragGridView;

	final ViewTreeObserver observer;

	final int position;

	DragPreDrawListener(DragGridView dragGridView, ViewTreeObserver observer, int position) {
		this.dragGridView = dragGridView;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first, so the reorder runs once rather than before every frame.
		observer.removeOnPreDrawListener(this);
		// Animates from the stored position through one past the last visible cell, and returning
		// true lets this frame draw.
		dragGridView.animateReorder(position, dragGridView.getLastVisiblePosition() + 1);
		return true;
	}

}
