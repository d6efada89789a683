/*
 * Listener for an animation that, once the animation ends, sets the AddFavMenuView given at
 * construction to GONE; start and repeat events do nothing.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

final class MenuHideListener implements Animation.AnimationListener
{
	MenuHideListener(AddFavMenuView view)
	{
		menu = view;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The menu is hidden and stops taking layout space.
		menu.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	final AddFavMenuView menu;
}
