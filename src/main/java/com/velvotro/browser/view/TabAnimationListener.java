/*
 * Listener for a tab animation in MultiWindowView. It raises the animating flag at the start. At
 * the end it clears the flag and puts the CHANGE_DISAPPEARING animator back on the layout
 * transition, but only once the layout animation reports it is done.
 */
package com.velvotro.browser.view;

import android.animation.LayoutTransition;
import android.view.animation.Animation;

import com.velvotro.browser.utils.SimpleAnimationListener;

final class TabAnimationListener extends SimpleAnimationListener {
    final MultiWindowView view;
    TabAnimationListener(MultiWindowView v) {
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout animation may still be running when this one ends, and in that case the flag
        // stays set and the animator is not restored yet.
        if (view.layoutAnimation.isDone()) {
            view.layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, view.changeDisappearingAnimator);
            view.animating = false;
        }
    }
}
