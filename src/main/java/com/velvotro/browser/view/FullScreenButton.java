/*
 * A draggable image button. Dragging moves it by rewriting its RelativeLayout margins so it stays
 * centred under the finger, clamped between 0 and AppEnv.pendingCountC horizontally and between 0
 * and AppEnv.pendingCountB vertically. A touch that ends less than 10 px from where it began
 * counts as a click. The listener is kept in a field and called from onTouchEvent, so the parent
 * must be a RelativeLayout.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velvotro.browser.env.AppEnv;

public class FullScreenButton extends ImageButton {

    /**
     * Cached on the first touch event; a width of 0 means the size has not been read yet, and a
     * later resize is not picked up.
     */
    private float buttonWidth;
    private float buttonHeight;
    private float touchX;
    private float touchY;

    private float downX;
    private float downY;

    /**
     * Kept here instead of being passed to super, so only onTouchEvent fires it, and only for a
     * short tap.
     */
    private OnClickListener clickListener;
    private boolean pressed;

    public FullScreenButton(Context context) {
        this(context, null);
    }

    public FullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMargins(int left, int top) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        setLayoutParams(lp);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (buttonWidth == 0) {
            buttonWidth = this.getWidth();
            buttonHeight = this.getHeight();
        }

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downX = event.getRawX();
                downY = event.getRawY();
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                // For a width of 100 and a finger at raw x 30, left = -20 and is clamped to 0.
                // With pendingCountC 1040 and the finger at 1000, 1000 + 50 > 1040 gives left =
                // 940, so the right edge sits at 1040.
                int left = (int) (touchX - buttonWidth / 2);
                int top = (int) (touchY - buttonHeight / 2);
                if (left < 0) {
                    left = 0;
                } else if (touchX + buttonWidth / 2 > AppEnv.pendingCountC) {
                    left = (int) (AppEnv.pendingCountC - buttonWidth);
                }
                if (top < 0) {
                    top = 0;
                } else if (touchY + buttonHeight / 2 > AppEnv.pendingCountB) {
                    top = (int) (AppEnv.pendingCountB - buttonHeight);
                }
                lp.leftMargin = left;
                lp.topMargin = top;
                setLayoutParams(lp);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // The move distance is measured from the down point to the last reported position,
                // per axis. For example, down at 200 and up at 205 is a click; up at 215 is a
                // drag.
                if (Math.abs(downX - touchX) < 10
                        && Math.abs(downY - touchY) < 10) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
            default:
                break;
        }
        // Keeps the pressed drawable state in step with the finger, because the framework's own
        // handling is bypassed.
        this.setPressed(pressed);

        // Every event is consumed, so the parent never receives touches that start on this button.
        return result;
    }
}
