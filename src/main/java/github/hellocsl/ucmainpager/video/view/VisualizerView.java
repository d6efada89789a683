/*
 * Draws a byte array of samples as spaced bars, a line or columns, chosen by waveType, in one
 * color or a horizontal two-color gradient. onSizeChanged stores the size and reapplies the saved
 * colors so the gradient spans the new width, and onDraw draws nothing while waveData is null.
 */
package github.hellocsl.ucmainpager.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint paint = new Paint();
    private byte waveData[];
    private Rect bounds = new Rect();
    /**
     * A value of 1 draws spaced bars, 2 a connected line, and any other value one column per
     * sample.
     */
    private byte waveType = 0 ;
    private int colors[];
    private float linePoints[];

    public VisualizerView(Context context) {
        super(context);
        initPaint();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        setColors(colors);
    }

    private void initPaint() {
        waveData = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors)
    {
        // Null or empty input is ignored and the previous colors stay; only the first two entries
        // are used.
        if(colors == null || colors.length <= 0)
        {
            return ;
        }
        this.colors = colors;
        if(colors.length > 1)
        {
            // The gradient runs from x 0 to viewWidth and mirrors past it; if it was set before
            // the size was known, onSizeChanged rebuilds it with the real width.
            paint.setShader( new LinearGradient(0, 0, viewWidth, 0, colors[0], colors[1], Shader.TileMode.MIRROR) );
        }
        else
        {
            paint.setShader(null);
            paint.setColor(colors[0]);
        }
        invalidate();
    }
    public void setWaveType(byte waveType)
    {
        this.waveType = waveType;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveData == null)
            return;

        bounds.set(0, 0, getWidth(), getHeight());

        switch (waveType)
        {
            case 1:
                // Draw the rectangle for "levels"
                int i = 0;
                while (i < waveData.length - 1) {
                    // Integer division happens before the float conversion: width 1000 and 1024
                    // samples put sample 18 at 18000 / 1023 = 17.
                    float left = bounds.width() * i / (waveData.length - 1);
                    // (byte)(b + 128) flips the sign bit, so a stored 0 becomes -128, -128 becomes
                    // 0 and -1 becomes 127; with height 128, a value of 64 gives top 128 - 64 =
                    // 64, a bar over the lower half.
                    final float top = bounds.height() - (byte) (waveData[i + 1] + 128) * bounds.height() / 128;
                    final float right = left + 6;
                    final float bottom = bounds.height();
                    canvas.drawRect(left, top, right, bottom, paint);
                    // Only every 18th sample gets a 6 px bar.
                    i += 18;
                }
                break;
            case 2:
                // Holds four floats per sample and is reused across frames while large enough.
                if (linePoints == null || linePoints.length < waveData.length * 4) {
                    linePoints = new float[waveData.length * 4];
                }
                for (i = 0; i < waveData.length - 1; i++) {
                    linePoints[i * 4] = bounds.width() * i / (waveData.length - 1);
                    // Needs a view at least 2 px tall, since half the height is an integer
                    // divisor; with height 256, a value of 64 gives 128 + 8192 / 128 = 192.
                    linePoints[i * 4 + 1] = bounds.height() / 2
                            + ((byte) (waveData[i] + 128) << 7) / (bounds.height() / 2);
                    linePoints[i * 4 + 2] = bounds.width() * (i + 1) / (waveData.length - 1);
                    linePoints[i * 4 + 3] = bounds.height() / 2
                            + ((byte) (waveData[i + 1] + 128) << 7) / (bounds.height() / 2);
                }
                canvas.drawLines(linePoints, paint);
                break;
            default:
                // Uses the same height rule as the bars, but for every sample and 1 px wide.
                for (i = 0; i < waveData.length - 1; i++) {
                    float left = getWidth() * i / (waveData.length - 1);
                    final float top = bounds.height() -
                            (byte) (waveData[i + 1] + 128) * bounds.height() / 128;
                    final float right = left + 1;
                    final float bottom = bounds.height();

                    canvas.drawRect(left, top, right, bottom, paint);
                }
                break;

        }
    }
}
