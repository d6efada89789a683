package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.velvotro.browser.utils.ColorUtils;

/**
 * Detects touches on a view and draws an expanding circle on its background
 */

public class MaterialBackgroundDetector {
    private static final String TAG = "MaterialBgDetector";
    // Animation duration (touch point to the edge and return)
    private static final int ANIM_DURATION = 1200;
    // Fade in / out duration
    private static final int ALPHA_ANIM_DURATION = 300;
    // Transparency
    private static final int ALPHA_ANIM_MAX = 33;
    // Minimum ripple radius size
    private static final float RADIUS_MIN_PERCENT = 0.1F;

    // View size
    private int viewWidth, viewHeight;
    // The maximum radius of action
    private float maxRadius;
    // Background color
    private int backgroundColor;
    // Fill color
    private int fillColor;
    // Brush color
    private int paintColor;
    // Brush
    private Paint paint;
    // Animate
    private ObjectAnimator radiusAnimator;
    private Animator.AnimatorListener animatorListener = new DetectorAnimatorListener(this);
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    // Touch point
    private float downX, downY;
    // Current background coordinates
    private float currentX, currentY;
    // Current Radius
    private float radius;

    // Whether a long press event has been received
    boolean hasFocus;
    // Whether to press
    private boolean pressed;
    // Minimum slide distance
    private int edgeSlop;
    // Start button animation lock
    boolean enterStarted;
    // Start exiting animation lock
    boolean exitStarted;

    // Callback
    View view;
    Callback callback;

    /**
     * 回调
     */
    public interface Callback {
        /**
         * 单击效果完成
         */
        void onClickEffectEnd();

        /**
         * 长按效果完成
         */
        void onLongClickEffectEnd();
    }

    public MaterialBackgroundDetector(Context context, View view, Callback callback) {
        this.view = view;
        this.callback = callback;

        // backgroundColor is still 0 here, which differs from Color.BLACK, so this branch runs on
        // every construction. It sets black and builds the paint at alpha 33. view must already be
        // assigned, since setAlpha invalidates it.
        if (backgroundColor != Color.BLACK) {
            backgroundColor = Color.BLACK;
            Log.d(TAG, "ColorChanged");
            setAlpha(ALPHA_ANIM_MAX);
        }

        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Called after the view size changes
     */
    public final void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The Pythagorean Theorem: The maximum can reach the big circle radius (r = Math.sqrt(w / 2 * w / 2 + h / 2 * h / 2))
        maxRadius = (float) Math.sqrt(viewWidth * viewWidth / 4 + viewHeight * viewHeight / 4);
    }

    /**
     * Touch events
     */
    public final boolean onTouch(MotionEvent event, boolean up) {
        switch (event.getAction()) {
            // Down
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                // While focused (long press) the animation is not repeated
                if (!hasFocus) {
                    // Touch the start point time down
                    downX = event.getX();
                    downY = event.getY();
                    // Start animation from the touch point (start radius is edgeSlop), 1200 ms
                    radiusAnimator = ObjectAnimator.ofFloat(this, "radius", edgeSlop, maxRadius);
                    radiusAnimator.setDuration(ANIM_DURATION);
                    radiusAnimator.setInterpolator(interpolator);
                    radiusAnimator.addListener(animatorListener);
                    radiusAnimator.start();
                    Log.i(TAG, "Down,from:" + 0 + ",to:" + maxRadius);
                }
                // Forces true, so ACTION_DOWN is always reported consumed and the UP or CANCEL of
                // the same gesture still arrives.
                up |= true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                pressed = false;

                if (radiusAnimator != null) {
                    // Stops the press animator so two animators never drive setRadius at once.
                    radiusAnimator.cancel();
                }
                // Continue from the current circle center
                downX = currentX;
                downY = currentY;
                // At least 10% of maxRadius, e.g. 5.8 when maxRadius is 58.
                radius = Math.max(radius, RADIUS_MIN_PERCENT * maxRadius);
                // Remaining duration = 300 * (1 - radius / maxRadius)
                int duration = (int) (ALPHA_ANIM_DURATION * (maxRadius - radius) / maxRadius);
                // Half of maxRadius gives 150 ms. When radius has already reached maxRadius, or
                // maxRadius is 0 (NaN or -Infinity cast to int), duration is not positive and no
                // animator starts.
                if (duration > 0) {
                    radiusAnimator = ObjectAnimator.ofFloat(this, "radius", radius, maxRadius);
                    radiusAnimator.setDuration(duration);
                    radiusAnimator.setInterpolator(interpolator);
                    radiusAnimator.addListener(animatorListener);
                    radiusAnimator.start();
                    Log.i(TAG, "UP,from:" + radius + ",to:" + maxRadius);
                }

                // And return to normal
                ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofInt(this, "alpha", ALPHA_ANIM_MAX, 0);
                alphaObjectAnimator.setDuration(ALPHA_ANIM_DURATION);
                // 渐稍快
                alphaObjectAnimator.setInterpolator(new AccelerateInterpolator());
                alphaObjectAnimator.addListener(new BackgroundAnimatorListener(this));
                alphaObjectAnimator.start();

                view.invalidate();
                break;
            }
            default:
                break;
        }
        return up;
    }

    /**
     * Draw
     */
    public final void draw(Canvas canvas) {
        // Nothing is drawn once pressed is cleared, unless hasFocus is set.
        if (pressed || hasFocus) {
            Log.d(TAG, "DrawFocusColor");

            // Fill background color
            canvas.drawColor(fillColor);
            // Paint color starting point began to gradually expand the circle
            canvas.drawCircle(currentX, currentY, radius, paint);
        }
    }

    /**
     * Set Radius
     */
    public void setRadius(float radius) {
        // Without an animator the fraction stays 0 and the center stays at the touch point.
        float fraction = 0;
        if (radiusAnimator != null) {
            fraction = radiusAnimator.getAnimatedFraction();
        }
        this.radius = radius;
        // View center
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // Move from the touch point towards the center as the animation progresses
        currentX = downX + ((centerX - downX) * (fraction));
        currentY = downY + ((centerY - downY) * (fraction));

        // Distance moved from the touch point, plus the edge slop
        float pointDistance = (float) Math.sqrt((currentX - downX) * (currentX - downX) + (currentY - downY) * (currentY - downY)) + edgeSlop;
        // Scaling the offset d by radius / (d + edgeSlop) keeps it below radius, so the touch
        // point stays inside the circle. For example, d 20, edgeSlop 10 and radius 15 give an
        // offset of 10.
        if (pointDistance > radius) {
            // Scale the movement down to the current radius
            currentX = downX + (currentX - downX) * radius / pointDistance;
            currentY = downY + (currentY - downY) * radius / pointDistance;
        }

        view.invalidate();
    }

    /**
     * 设置透明度
     */
    public void setAlpha(int alpha) {
        // Background pattern
        fillColor = ColorUtils.withAlpha(backgroundColor, alpha);
        // Brush color
        paintColor = ColorUtils.withAlpha(backgroundColor, alpha);
        // Created on the first call, which is the one from the constructor.
        if (paint == null) {
            paint = new Paint();
        }
        // Set brush color
        paint.setColor(paintColor);
        view.invalidate();
    }

    public final boolean tryStartEnter() {
        // Test-and-set: returns the previous flag and sets it, so only the first call after the
        // flag was cleared returns false.
        boolean result = enterStarted;
        enterStarted = true;
        return result;
    }

    public final boolean tryStartExit() {
        boolean result = exitStarted;
        exitStarted = true;
        return result;
    }
}
