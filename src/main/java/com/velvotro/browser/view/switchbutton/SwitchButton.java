/*
 * Draws a toggle from one float, position, that runs from 0 to 1; onDraw derives both the track
 * colour and the thumb centre from it. setChecked snaps position unless a slide is running, and
 * setCheckedState cancels any slide first. setCheckedAnimated, which toggle and therefore clicks
 * use, runs a 200 ms ValueAnimator whose listener feeds each value back through setThumbPosition.
 */
package com.velvotro.browser.view.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The settings on/off switch: a rounded track with a round thumb that slides to the right when
 * checked. Checking with animation slides the thumb; the state (and the listener) changes at once.
 */
public class SwitchButton extends CompoundButton {
    private static final int ON_COLOR = Color.parseColor("#1E88E5");
    private static final int OFF_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /** 0 = thumb at the left (off), 1 = at the right (on). */
    private float position;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        position = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // While a slide runs, the animator owns position, and snapping here would be undone by its
        // next frame.
        if (animator == null || !animator.isRunning()) {
            position = checked ? 1f : 0f;
        }
        invalidate();
    }

    /**
     * Sets the state without the slide.
     */
    public void setCheckedState(boolean checked) {
        if (animator != null) {
            // After cancelling, no animator is running, so setChecked snaps the thumb instead of
            // leaving it to a slide.
            animator.cancel();
        }
        setChecked(checked);
        position = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * Sets the state and slides the thumb there.
     */
    public void setCheckedAnimated(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        // This is read before setChecked, which moves position to the end when no slide runs; a
        // slide cancelled at 0.4 and reversed therefore runs from 0.4 to 0.
        float from = position;
        setChecked(checked);
        animator = ValueAnimator.ofFloat(from, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ThumbUpdateListener(this));
        animator.start();
    }

    @Override
    public void toggle() {
        setCheckedAnimated(!isChecked());
    }

    void setThumbPosition(float value) {
        position = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, which resolveSize fits to the parent's limits; at density 2 that
        // is 96 by 56 pixels.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        // The colour flips at the halfway point of a slide, not at its end.
        paint.setColor(position > 0.5f ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb travels w minus 2 radius: with w 96 and h 56 the radius is 28 and the travel
        // 40, so position 0.5 puts the centre at left + 48.
        float cx = left + radius + (w - 2 * radius) * position;
        paint.setColor(Color.WHITE);
        // The thumb radius is 2 dp smaller than half the track height, which leaves a rim of track
        // colour around it.
        canvas.drawCircle(cx, top + radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    static final class ThumbUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final SwitchButton owner;

        ThumbUpdateListener(SwitchButton owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            owner.setThumbPosition((Float) animation.getAnimatedValue());
        }
    }
}
