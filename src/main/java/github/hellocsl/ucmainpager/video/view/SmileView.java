/*
 * Draws an animated face: a rounded border, a center dot, two eye arcs and a mouth, each arc a
 * quadratic curve whose control point height moves. onSizeChanged derives every anchor from the
 * view size. Attaching starts an open animation; its end starts a close animation, whose end
 * starts the open again, and their update listeners write the control heights directly and call
 * invalidate. Detaching cancels whichever animators exist.
 */
package github.hellocsl.ucmainpager.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SmileView extends View {


    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    /**
     * Package-private so the listener classes can write them; both cheek values always receive the
     * same number.
     */
    float leftCheekY;
    float rightCheekY;
    float mouthControlY;
    private ValueAnimator openAnimator;
    ValueAnimator closeAnimator;
    private boolean attached;

    final int segmentCount = 5;
    final long animDuration = 400;
    /**
     * Also read in onDraw to inset the border rectangle by half its value, which is 5 / 2 = 2 px
     * by default under integer division.
     */
    private int borderWidth = 5;
    private int borderColor = Color.YELLOW;
    private int faceColor = Color.YELLOW;


    private float[] leftArcPoints = new float[4];
    private float[] rightArcPoints = new float[4];
    private float[] mouthPoints = new float[4];
    /**
     * Span for the cheek control heights, 0.3 to 1.1 times centerY; rightEyeRange, 1.0 to 1.9
     * times centerY, is the span for the mouth control.
     */
    float[] leftEyeRange = new float[2];
    private float[] leftEyeBase = new float[2];
    float[] rightEyeRange = new float[2];

    private Path leftArcPath = new Path();
    private Path rightArcPath = new Path();
    private Path mouthPath = new Path();

    private Paint borderPaint;
    private Paint facePaint;

    public SmileView(Context context) {
        this(context, null);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        facePaint = new Paint();
        facePaint.setColor(faceColor);
        facePaint.setStrokeWidth(borderWidth);
        facePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;
        // A shader replaces the paint's solid color, so strokes fade from yellow at the top left
        // to blue at the bottom right, mirrored beyond.
        borderPaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, Color.YELLOW, Color.BLUE, Shader.TileMode.MIRROR));
        facePaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, Color.YELLOW, Color.BLUE, Shader.TileMode.MIRROR));
        // For a 200 x 200 view, centerX = centerY = 100: the left arc runs from (20, 70) to (80,
        // 70), the right arc from (120, 70) to (180, 70), the mouth from (50, 140) to (150, 140).
        leftArcPoints[0] = centerX * 0.2f;
        leftArcPoints[1] = centerY - centerY * 0.3f;
        leftArcPoints[2] = centerX - centerX * 0.2f;
        leftArcPoints[3] = leftArcPoints[1];
        leftEyeRange[0] = leftEyeBase[0] = centerY * 0.3f;
        leftEyeRange[1] = leftEyeBase[1] = centerY * 1.1f;
        rightArcPoints[0] = centerX + centerX * 0.2f;
        rightArcPoints[1] = leftArcPoints[1];
        rightArcPoints[2] = viewWidth - centerX * 0.2f;
        rightArcPoints[3] = rightArcPoints[1];

        mouthPoints[0] = centerX - centerX * 0.5f;
        mouthPoints[1] = centerY + centerY * 0.4f;
        mouthPoints[2] = centerX + centerX * 0.5f;
        mouthPoints[3] = mouthPoints[1];

        rightEyeRange[0] = centerY + centerY * 0.0f;
        rightEyeRange[1] = centerY + centerY * 0.9f;

    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setFaceColor(int color) {
        faceColor = color;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startOpenAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the other animation after detach.
        if (openAnimator != null) {
            openAnimator.removeAllListeners();
            openAnimator.removeAllUpdateListeners();
            openAnimator.cancel();
            openAnimator = null;
        }
        if (closeAnimator != null) {
            closeAnimator.removeAllListeners();
            closeAnimator.removeAllUpdateListeners();
            closeAnimator.cancel();
            closeAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!attached){
            return ;
        }
        //draw border
        canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, viewWidth - borderWidth / 2, viewHeight - borderWidth / 2), 10, 10, borderPaint);
        //draw center
        canvas.drawPoint(centerX, centerY, facePaint);
        // The paths are reused on every frame, so they must be emptied before new segments go in.
        leftArcPath.reset();
        rightArcPath.reset();
        mouthPath.reset();
        //draw left arc
        leftArcPath.moveTo(leftArcPoints[0], leftArcPoints[1]);
        // In the 200 px example the control x is 50; a cheek height above the ends' y of 70 bows
        // the arc upward, below it bows it downward.
        leftArcPath.quadTo(centerX / 2, leftCheekY, leftArcPoints[2], leftArcPoints[3]);
        canvas.drawPath(leftArcPath, facePaint);
        //draw right arc
        rightArcPath.moveTo(rightArcPoints[0], rightArcPoints[1]);
        rightArcPath.quadTo(centerX + centerX / 2, rightCheekY, rightArcPoints[2], rightArcPoints[3]);
        canvas.drawPath(rightArcPath, facePaint);
        //draw mouth
        mouthPath.moveTo(mouthPoints[0], mouthPoints[1]);
        // In that example the control y moves between 100 and 190, bowing the mouth upward or
        // downward from its ends at 140.
        mouthPath.quadTo(centerX, mouthControlY, mouthPoints[2], mouthPoints[3]);
        canvas.drawPath(mouthPath, facePaint);
    }


    /**
     * Called on attach and by the close end listener, replacing openAnimator each time. If it runs
     * before the first onSizeChanged, both spans are still zero, so that first pass holds the
     * cheeks at leftEyeRange[0] and the mouth at rightEyeRange[1].
     */
    final void startOpenAnimation() {
        float leftWidth = leftEyeRange[1] - leftEyeRange[0];
        float rightWidth = rightEyeRange[1] - rightEyeRange[0];
        openAnimator = ValueAnimator.ofFloat(0, 1);
        openAnimator.addUpdateListener(new SmileOpenUpdateListener(this, leftWidth, rightWidth));
        openAnimator.addListener(new SmileOpenEndListener(this));
        openAnimator.setDuration(animDuration);
        openAnimator.start();
    }
}
