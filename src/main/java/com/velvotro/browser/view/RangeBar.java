/*
 * onTouchEvent moves currentPosition while the thumb is dragged. On release it starts a 200 ms
 * ValueAnimator toward targetPosition, the nearest slot's x, and while that runs, touches are
 * swallowed and onDraw paints the thumb at animatedPosition. slotX turns a slot index into an x
 * from the current width, which is why onSizeChanged recomputes currentPosition. updateSelection,
 * notifyRangeChanged, releaseThumb and the position fields are package-private, so other classes
 * in this package can reach them.
 */
package com.velvotro.browser.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over a few fixed slots (the font sizes): a line with one dot and one label per slot,
 * and a thumb the user drags or taps to a slot. The thumb settles on the nearest slot and the
 * listener hears the slot's index. Positions (current, target, animated) are x coordinates in px.
 */
public class RangeBar extends View {

    /**
     * The slots: their count, labels, thumb drawables and label colours.
     */
    public interface Adapter {
        int getCount();

        String getLabel(int index);

        StateListDrawable getDrawable(int index);

        int getColor(int index);
    }

    /**
     * Hears the index of the slot the thumb settled on.
     */
    public interface SlideListener {
        void onPositionChanged(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Adapter adapter;
    private SlideListener listener;
    /**
     * The slot whose label takes the adapter colour and whose drawable is drawn as the thumb;
     * setPosition, a drag release and updateSelection set it.
     */
    private int selectedIndex;
    /**
     * Set on ACTION_DOWN when the touch lands within indicatorSize of the thumb. It picks the
     * pressed drawable state and allows dragging.
     */
    private boolean thumbPressed;
    /**
     * Becomes true once a move passes a quarter of indicatorSize; on release it decides which pair
     * of animator listeners is attached.
     */
    private boolean dragged;
    /**
     * While true, touches are ignored and onDraw uses animatedPosition instead of currentPosition.
     */
    private boolean animating;
    /**
     * x of the ACTION_DOWN, the reference point for the drag threshold.
     */
    private float downX;

    int currentPosition;
    int targetPosition;
    int animatedPosition;
    /**
     * Thumb size in px; the first and last slots are also inset by this much from the padding.
     */
    int indicatorSize;
    int animatedIndicatorSize;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2, 28dp gives 56 px.
        indicatorSize = (int) (28 * density);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2 * density);
        // scaledDensity makes the 13sp labels follow the user's font scale.
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    /**
     * Selects a slot without telling the listener.
     */
    public void setPosition(int index) {
        // Before the first layout getWidth() is 0 and slotX falls back to the left edge;
        // onSizeChanged moves the thumb onto the slot once the width is known.
        selectedIndex = index;
        currentPosition = slotX(index);
        invalidate();
    }

    public void setOnGbSlideBarListener(SlideListener listener) {
        this.listener = listener;
    }

    private int count() {
        // No adapter counts as zero slots, so touch and draw do nothing.
        return adapter == null ? 0 : adapter.getCount();
    }

    private int slotX(int index) {
        int count = count();
        int left = getPaddingLeft() + indicatorSize;
        int right = getWidth() - getPaddingRight() - indicatorSize;
        // One slot, or a view too narrow for the insets, puts every slot at left and avoids
        // dividing by count - 1 = 0.
        if (count <= 1 || right <= left) {
            return left;
        }
        int clamped = Math.max(0, Math.min(index, count - 1));
        // Evenly spread with integer division. Example: width 400, no padding, indicatorSize 56
        // and 5 slots give left 56 and right 344, so slot 2 is at 56 + 288*2/4 = 200. Indices out
        // of range are clamped to the ends.
        return left + (right - left) * clamped / (count - 1);
    }

    private int nearestSlot(float x) {
        int best = 0;
        for (int i = 1; i < count(); i++) {
            // Strict less-than keeps the lower index on a tie: with slots at 56 and 128, x = 92
            // gives slot 0.
            if (Math.abs(slotX(i) - x) < Math.abs(slotX(best) - x)) {
                best = i;
            }
        }
        return best;
    }

    final void releaseThumb() {
        thumbPressed = false;
        animating = false;
    }

    /**
     * The selected slot follows the current position.
     */
    final void updateSelection() {
        selectedIndex = nearestSlot(currentPosition);
    }

    final void notifyRangeChanged() {
        if (listener != null) {
            listener.onPositionChanged(selectedIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Slot x depends on width, so the thumb is put back on the selected slot after every size
        // change.
        currentPosition = slotX(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the thumb above and below the line plus two label heights; at density
        // and scaledDensity 2 that is 112 + 52 = 164 px before padding.
        int h = (int) (indicatorSize * 2 + textPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || animating) {
            // Returning true while animating swallows the whole gesture, so a new drag cannot
            // start mid-settle.
            return true;
        }
        // Clamps the finger to the line, so dragging past either end keeps the thumb on the first
        // or last slot.
        float x = Math.max(slotX(0), Math.min(event.getX(), slotX(count() - 1)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragged = false;
                // A down away from the thumb cannot drag, but its release still moves the thumb to
                // the tapped slot.
                thumbPressed = Math.abs(event.getX() - currentPosition) <= indicatorSize;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // At indicatorSize 56, moves of 14 px or less from downX don't count as a drag, so
                // a shaky tap stays a tap.
                if (thumbPressed && Math.abs(event.getX() - downX) > indicatorSize / 4f) {
                    dragged = true;
                    currentPosition = (int) x;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int slot = nearestSlot(x);
                targetPosition = slotX(slot);
                animating = true;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(200);
                if (dragged) {
                    // Only a drag fixes selectedIndex here; after a tap it still holds its old
                    // value at this point.
                    selectedIndex = slot;
                    animator.addUpdateListener(new RangeBarUpdateListener(this));
                    animator.addListener(new RangeBarSettleListener(this));
                } else {
                    animator.addUpdateListener(new RangeBarAnimationUpdater(this));
                    animator.addListener(new RangeBarAnimationEndListener(this));
                }
                // The animation starts from where the thumb is now.
                animatedPosition = currentPosition;
                animator.start();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the pressed and animating flags without settling on a slot.
                releaseThumb();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float lineY = getPaddingTop() + indicatorSize;
        canvas.drawLine(slotX(0), lineY, slotX(count - 1), lineY, linePaint);
        // The dot radius is twice the 2dp stroke width, so 4dp.
        float dot = linePaint.getStrokeWidth() * 2;
        for (int i = 0; i < count; i++) {
            int x = slotX(i);
            canvas.drawCircle(x, lineY, dot, linePaint);
            // Only the selected label takes the adapter colour; all others are gray.
            textPaint.setColor(i == selectedIndex ? adapter.getColor(i) : Color.GRAY);
            canvas.drawText(adapter.getLabel(i), x, lineY + indicatorSize + textPaint.getTextSize(), textPaint);
        }
        int x = animating ? animatedPosition : currentPosition;
        if (animating && animatedIndicatorSize > 0) {
            // textPaint is reused for the growing circle, so its colour is set again after the
            // label loop; the radius is half of animatedIndicatorSize.
            textPaint.setColor(adapter.getColor(selectedIndex));
            canvas.drawCircle(x, lineY, animatedIndicatorSize / 2f, textPaint);
        }
        StateListDrawable thumb = adapter.getDrawable(selectedIndex);
        // A slot whose adapter gives no drawable shows no thumb.
        if (thumb != null) {
            // An empty state array selects the drawable's normal state, and state_pressed is used
            // while the thumb is held.
            thumb.setState(thumbPressed ? new int[]{android.R.attr.state_pressed} : new int[]{});
            int half = indicatorSize / 2;
            thumb.setBounds(x - half, (int) lineY - half, x + half, (int) lineY + half);
            thumb.draw(canvas);
        }
    }
}
