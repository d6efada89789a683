/*
 * Animator listener tied to a DragGridView; its start and end callbacks take no action, so
 * attaching it changes no grid state.
 */
package com.velvotro.browser.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragAnimatorListener extends AnimatorListenerAdapter {
	final DragGridView dragGridView;
	DragAnimatorListener(DragGridView dragGridView) {
		this.dragGridView = dragGridView;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		
	}

}
