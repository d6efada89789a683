/*
 * A custom view draws a gray disc, with a blue disc and a white plus sign growing over it as a
 * load animation runs. init reads size and padding from raw layout attributes, sets up the paints,
 * and starts a 0 to 100 ValueAnimator whose updates go to NewTabProgressListener. While isLoading
 * is true, onDraw scales the blue disc and the plus by progress. fadeOut stops loading and runs a
 * 300 ms animator from the value reached down to 0; after that, onDraw sizes by endProgress
 * instead. playHideAnimation scales and fades the view and passes the set's events to
 * NewTabHideListener.
 */
package com.velvotro.browser.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

public class NewTabAnimation extends View {

    private static final String TAG = "NewTabAnimation";
    private Paint fillPaint;
    private int grayColor = Color.rgb(221, 221, 221);
    private int blueColor = Color.rgb(13, 126, 246);
    private int layoutWidth;
    private int layoutHeight;
    private float padding;
    private ValueAnimator loadAnimator;
    private ValueAnimator fadeAnimator;
    private int centerX;
    private int centerY;
    private float circleRadius;
    private float plusHalfLength;
    private Paint linePaint;
    /**
     * Length in milliseconds of the load animation. Only init reads it, so changing it later has
     * no effect.
     */
    private int loadDuration = 1500;
    /**
     * Load value from 0 to 100, drawn while isLoading is true. fadeOut does anything only while
     * this is below 100.
     */
    int progress = 0;
    /**
     * Value saved by fadeOut when loading stops; onDraw sizes by it once isLoading is false.
     */
    int endProgress;
    boolean isLoading = false;
    OnLoadAnimationListener loadListener;

    public interface OnLoadAnimationListener {
        void onLoadAnimationStart();
        void onLoadAnimationEnd();
    }

    public NewTabAnimation(Context context) {
        super(context);
        init(context, null);
    }

    public NewTabAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 获取大小信息
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // With null attrs the loop is skipped and width, height and padding all stay 0.
            if ("layout_height".equals(attrs.getAttributeName(i))) {
                String h = attrs.getAttributeValue(i);
                layoutHeight = DensityUtils.toPixels(context, h);
            } else if ("layout_width".equals(attrs.getAttributeName(i))) {
                String w = attrs.getAttributeValue(i);
                layoutWidth = DensityUtils.toPixels(context, w);
            } else if ("padding".equals(attrs.getAttributeName(i))) {
                String p = attrs.getAttributeValue(i);
                padding = DensityUtils.toPixels(context, p);
            }
        }

        // The larger of width and height gives a square drawing area. If neither was given, 60 is
        // passed through DensityUtils.toPixels instead.
        int size = Math.max(layoutHeight, layoutWidth);
        if (size <= 0) {
            size = DensityUtils.toPixels(getContext(), 60.0F);
        }
        // Each arm of the plus reaches this far either side of the centre at full progress.
        plusHalfLength = getResources().getDimension(R.dimen.new_tab_plus_width) /2;
        centerX = centerY = size /2;
        // The cast to int happens before halving, so the result is truncated: size 121 with
        // padding 10 gives (int)101.0 / 2 = 50.
        circleRadius = (int)(size - 2 * padding) / 2;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // 画笔
        float stroke = getResources().getDimension(R.dimen.new_tab_plus_line_width);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(stroke);
        linePaint.setColor(Color.WHITE);
        // Integer values from 0 to 100, slowing toward the end, are delivered to
        // NewTabProgressListener.
        loadAnimator = ValueAnimator.ofInt(0, 100);
        loadAnimator.setTarget(this);
        loadAnimator.setDuration(loadDuration);
        loadAnimator.setInterpolator(new DecelerateInterpolator());
        loadAnimator.addUpdateListener(new NewTabProgressListener(this));
        invalidate();
        // 开始加载动画
        if (!isLoading) {
            loadAnimator.start();
            isLoading = true;
        }
    }

    public void setOnLoadAnimationListener(OnLoadAnimationListener listener) {
        this.loadListener = listener;
    }

    public final void fadeOut() {
        // A second call does nothing because isLoading is already false, and a load that has
        // reached 100 cannot be reversed.
        if (progress < 100 && isLoading) {
            // Saved before end(), so the reverse runs from the point reached, e.g. from 40 down to
            // 0 rather than from 100.
            endProgress = progress;
            // Clearing the flag switches onDraw to the endProgress branch.
            isLoading = false;
            loadAnimator.end();
            fadeAnimator = ValueAnimator.ofInt(endProgress, 0);
            loadAnimator.setTarget(this);
            fadeAnimator.setDuration(300);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            fadeAnimator.addUpdateListener(new NewTabReverseListener(this));
            fadeAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full gray disc is always drawn first, as the track the blue disc fills.
        fillPaint.setColor(grayColor);
        canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);
        if (isLoading) {
            // the plus sign never drops below 20% of its size while loading
            float plusLength = plusHalfLength * Math.max(progress, 20) / 100;
            fillPaint.setColor(blueColor);
            canvas.drawCircle(centerX, centerY, circleRadius * progress / 100, fillPaint);
            canvas.drawLine(centerX - plusLength, centerY, centerX + plusLength, centerY, linePaint);
            canvas.drawLine(centerX, centerY - plusLength, centerX, centerY + plusLength, linePaint);
        } else {
            // There is no 20% floor here, so at endProgress 0 the plus and the blue disc both have
            // zero size.
            float plusLength = plusHalfLength * endProgress / 100;
            fillPaint.setColor(blueColor);
            canvas.drawCircle(centerX, centerY, circleRadius * endProgress / 100, fillPaint);
            canvas.drawLine(centerX - plusLength, centerY, centerX + plusLength, centerY, linePaint);
            canvas.drawLine(centerX, centerY - plusLength, centerX, centerY + plusLength, linePaint);
        }
    }

    // shrinks and bounces the view, then grows it while fading it out
    static void playHideAnimation(NewTabAnimation animation) {
        // In the first 200 ms, each axis scales from 1 down to 0.5 and back to 1.
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(animation, "scaleX", new float[]{1.0F, 0.5F, 1.0F});
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(animation, "scaleY", new float[]{1.0F, 0.5F, 1.0F});
        // In the next 200 ms, the view scales from 1 through 0.8 to 1.5 while alpha falls from 1
        // to 0.
        ObjectAnimator growX = ObjectAnimator.ofFloat(animation, "scaleX", new float[]{1.0F, 0.8F, 1.5F});
        ObjectAnimator growY = ObjectAnimator.ofFloat(animation, "scaleY", new float[]{1.0F, 0.8F, 1.5F});
        ObjectAnimator fade = ObjectAnimator.ofFloat(animation, "alpha", new float[]{1.0F, 0.0F});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        AnimatorSet growSet = new AnimatorSet();
        growSet.setDuration(200L);
        growSet.playTogether(growX, growY, fade);
        // The shrink pair plays together and must finish before growSet starts, so the whole hide
        // takes about 400 ms.
        set.play(shrinkX).with(shrinkY).before(growSet);
        set.start();
        set.addListener(new NewTabHideListener(animation));
    }
}
