/*
 * Moves back and forward arrow overlays with a horizontal swipe and, on release, either animates
 * an arrow away to trigger navigation or slides it back off screen. Callers run onTouchDown, then
 * dragBackArrow or dragForwardArrow while the finger moves, then onTouchUp; touchDownX carries the
 * start point between these calls. The package-private listener and runnable classes read
 * backArrow and forwardArrow to park and hide them after an animation or a scheduled reset.
 */
package com.velvotro.browser.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.OpenCloseListener;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;

public final class BackForwardArrowController implements
        ScaleListener {
    /**
     * Package-private so the animation listeners and ArrowResetRunnable can park and hide the
     * arrows.
     */
    ImageView backArrow;
    ImageView forwardArrow;
    private RelativeLayout bottomTipLayout;
    private Activity activity;
    private OpenCloseListener slideCallback;
    /**
     * X of the last onTouchDown; onTouchUp measures the release against it, so it must follow a
     * touch-down.
     */
    private float touchDownX;

    public BackForwardArrowController(Activity activity) {
        this.activity = activity;
        backArrow = (ImageView) activity.findViewById(R.id.iv_arrow_back);
        forwardArrow = (ImageView) activity.findViewById(R.id.iv_arrow_forward);
        backArrow.setVisibility(View.GONE);
        forwardArrow.setVisibility(View.GONE);
        bottomTipLayout = (RelativeLayout) activity
                .findViewById(R.id.rl_bottom_tip);
        // Measuring here, before layout has run, makes getMeasuredWidth valid for the initial
        // off-screen offsets below.
        remeasureView(backArrow);
        remeasureView(forwardArrow);

        backArrow.setTranslationX(-backArrow.getMeasuredWidth());
        forwardArrow.setTranslationX(AppEnv.pendingCountC
                + forwardArrow.getMeasuredWidth());
    }

    @Override
    public void scheduleReset() {
        // Posts ArrowResetRunnable to the main thread after 600, parking and hiding both arrows
        // wherever they are.
        ThreadManager.postMainDelayed(new ArrowResetRunnable(this), 600);
    }

    @Override
    public void dragBackArrow(float delta) {
        // Only one arrow follows a drag: while the forward arrow is visible, back drags are
        // ignored, and dragForwardArrow mirrors this.
        if (forwardArrow.isShown()) {
            return;
        }

        backArrow.setVisibility(View.VISIBLE);
        // Translation grows from the hidden -width by delta, so a delta equal to a 120-pixel
        // arrow's width brings it to 0.
        backArrow.setTranslationX(-backArrow.getMeasuredWidth() + delta);
    }

    @Override
    public void dragForwardArrow(float delta) {
        if (backArrow.isShown()) {
            return;
        }

        forwardArrow.setVisibility(View.VISIBLE);
        // With pendingCountC 1080 and delta 200, the forward arrow sits at 880.
        forwardArrow.setTranslationX(AppEnv.pendingCountC - delta);
    }

    @Override
    public void onTouchDown(float event) {
        touchDownX = event;
        if (slideCallback != null) {
            slideCallback.onOpen();
        }
    }

    @Override
    public void onTouchUp(float event) {
        new StringBuilder("mDownX == ").append(touchDownX);
        new StringBuilder("AppEnv.SCREEN_WIDTH == ").append(AppEnv.pendingCountC);
        int backForwardGesture = AppConfig.getInstance().getSlidingBackForward();
        // set when the forward arrow was not dragged far enough and goes back off screen
        boolean restoreForward = false;
        // 1: swipe starting at a screen edge, 2: swipe anywhere
        if (backForwardGesture == 1) {
            // Mode 1 handles the back arrow only when the touch began within pendingCountD of the
            // left edge; a release before x pendingCountE retracts it, while a release at or
            // beyond it commits the back navigation.
            if (touchDownX < AppEnv.pendingCountD) {
                if (backArrow.isShown()) {
                    if (event < AppEnv.pendingCountE) {
                        slideBackOut(event);
                    } else {
                        slideBackIn(event);
                    }
                }
            } else if (AppEnv.pendingCountC - touchDownX < AppEnv.pendingCountD) {
                if (forwardArrow.isShown()) {
                    // Mirrors the left edge: a release within pendingCountE of pendingCountC
                    // retracts the forward arrow, and a release farther left slides it out.
                    if (AppEnv.pendingCountC - event < AppEnv.pendingCountE) {
                        restoreForward = true;
                    } else {
                        slideForwardOut(event);
                    }
                }
            }
        } else if (backForwardGesture == 2) {
            // Mode 2 uses travel distance rather than start position: the back arrow commits only
            // after moving right by more than pendingCountE, e.g. from 100 to 400 with
            // pendingCountE 200.
            if (backArrow.isShown()) {
                if (event > touchDownX
                        && event - touchDownX > AppEnv.pendingCountE) {
                    slideBackIn(event);
                } else {
                    slideBackOut(event);
                }
            } else if (forwardArrow.isShown()) {
                if (event < touchDownX
                        && touchDownX - event > AppEnv.pendingCountE) {
                    slideForwardOut(event);
                } else {
                    restoreForward = true;
                }
            }
        }
        if (restoreForward) {
            // Scaled by the distance still to travel: pendingCountC 1080 and a release at 810 give
            // 400*270/1080 = 100; a release at or past pendingCountC gives 0 or less and falls
            // back to 100.
            long duration = (long) (400 * (AppEnv.pendingCountC - event) / AppEnv.pendingCountC);
            if (duration <= 0) {
                duration = 100;
            }
            forwardArrow.animate()
                    .translationX(
                            AppEnv.pendingCountC + forwardArrow.getMeasuredWidth())
                    .setDuration(duration)
                    .setListener(new HideViewAnimatorListener(this));
        }
        if (slideCallback != null) {
            slideCallback.onClose();
        }
    }

    public void setSlideCallback(OpenCloseListener openCloseListener) {
        slideCallback = openCloseListener;
    }

    private void slideForwardOut(float event) {
        // Proportional to the release X, so x 540 of 1080 gives 200; a release near 0 truncates to
        // 0 and uses 100.
        long duration = (long) (400 * event / AppEnv.pendingCountC);
        if (duration <= 0) {
            duration = 100;
        }

        forwardArrow.animate()
                .translationX(-forwardArrow.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new HideAnimationListener(this));
    }

    private void slideBackIn(float event) {
        long duration = (long) (400 * (AppEnv.pendingCountC - event) / AppEnv.pendingCountC);
        if (duration <= 0) {
            duration = 100;
        }

        // Sliding the back arrow to +width makes BackArrowHideListener hide it and call goBack
        // when the animation ends.
        backArrow
                .animate()
                .translationX(backArrow.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new BackArrowHideListener(this));
    }

    private void slideBackOut(float event) {
        long duration = (long) (400 * event / AppEnv.pendingCountC);
        if (duration <= 0) {
            duration = 100;
        }
        backArrow
                .animate()
                .translationX(-backArrow.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new BackArrowResetListener(this));
    }

    /**
     * Measures a view before layout: a fixed width is measured exactly, while MATCH_PARENT or
     * WRAP_CONTENT becomes unspecified so the view reports its content width; missing params
     * default to MATCH_PARENT by WRAP_CONTENT.
     */
    private static void remeasureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (null == p) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int heightSpec;
        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthSpec, heightSpec);
    }

}
