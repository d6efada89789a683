/*
 * Plays a cross-fade between a day icon and a night icon in an overlay inflated from a ViewStub.
 * inflate must be called once before either switch method, since it sets container and both icons.
 * Each switch shows the overlay and both icons, plays the in animation on one icon and the out
 * animation on the other, and attaches listeners. The in animation's listener receives the
 * caller's callback, and the out listener gets only this controller.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velvotro.browser.R;

public final class NightModeController {

    public interface NightModeCallback {
        void onComplete();
    }

    private Activity activity;
    ImageView nightIcon;
    View container;
    ImageView dayIcon;

    public NightModeController(Activity a) {
        activity = a;
    }

    /**
     * A ViewStub is replaced by its layout on inflate, so a second call would not find the stub
     * again.
     */
    public void inflate() {
        ViewStub vs = (ViewStub) activity.findViewById(R.id.night_mode_layout);
        container = vs.inflate();
        dayIcon = (ImageView) container.findViewById(R.id.iv_day_mode);
        nightIcon = (ImageView) container.findViewById(R.id.iv_night_mode);
    }

    /**
     * The night icon fades in and the day icon out. The listeners are set after startAnimation,
     * which still works because a view animation only begins on the next drawn frame.
     */
    public void switchToNight(final NightModeCallback callback) {
        Animation in = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.night_mode_in);
        Animation out = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.night_mode_out);
        container.setVisibility(View.VISIBLE);
        dayIcon.setVisibility(View.VISIBLE);
        nightIcon.setVisibility(View.VISIBLE);
        dayIcon.startAnimation(out);
        nightIcon.startAnimation(in);
        in.setAnimationListener(new NightModeInListener(this, callback));
        out.setAnimationListener(new HideViewOnAnimationEndListener(this));
    }

    /**
     * Mirror of switchToNight: the day icon animates in, the night icon out, and the callback goes
     * to the listener of the day icon's animation.
     */
    public void switchToDay(final NightModeCallback callback) {
        Animation in = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.night_mode_in);
        Animation out = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.night_mode_out);
        container.setVisibility(View.VISIBLE);
        dayIcon.setVisibility(View.VISIBLE);
        nightIcon.setVisibility(View.VISIBLE);
        dayIcon.startAnimation(in);
        nightIcon.startAnimation(out);
        in.setAnimationListener(new ViewHideAnimationListener(this, callback));
        out.setAnimationListener(new HideSecondViewOnAnimationEndListener(this));
    }
}
