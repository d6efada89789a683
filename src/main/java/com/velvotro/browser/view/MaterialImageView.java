/*
 * Image view that draws a touch ripple from a MaterialBackgroundDetector over its own image. Size
 * changes, touches and drawing are forwarded to the detector, while clicks are held back:
 * performClick and performLongClick only set the detector's start flags, and the platform click
 * handling runs from the Callback methods onClickEffectEnd and onLongClickEffectEnd.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MaterialImageView extends ImageView implements MaterialBackgroundDetector.Callback {

    private MaterialBackgroundDetector detector;

    public MaterialImageView(Context context) {
        super(context);
        initDetector();
    }

    public MaterialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetector();
    }

    public MaterialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector();
    }

    /**
     * 新建探测器
     */
    private void initDetector() {
        // Simulate ripple effect
        detector = new MaterialBackgroundDetector(getContext(), this, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        detector.setSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Is consumed
        boolean up = super.onTouchEvent(event);
        // On ACTION_DOWN the detector returns true whatever super returned, so the view keeps
        // receiving the rest of the gesture; other actions pass super's result through unchanged.
        return detector.onTouch(event, up);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        // Drawn after super.onDraw so the fill colour and circle lie over the image.
        detector.draw(canvas);
    }

    @Override
    public boolean performClick() {
        // Returns whether an enter had already started and marks it started, so the first call
        // returns false and later calls true.
        return detector.tryStartEnter();
    }

    @Override
    public boolean performLongClick() {
        return detector.tryStartExit();
    }

    @Override
    public final void onLongClickEffectEnd() {
        super.performLongClick();
    }

    @Override
    public final void onClickEffectEnd() {
        super.performClick();
    }
}
