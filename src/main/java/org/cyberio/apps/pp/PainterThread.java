package org.cyberio.apps.pp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

/**
 * Draws the picture and the doodle strokes of a PainterCanvas onto its surface while the surface
 * exists, and makes snapshots of picture plus strokes.
 */
public final class PainterThread extends Thread {

    private static final long FRAME_DELAY_MS = 30L;

    private final SurfaceHolder surfaceHolder;
    private final PainterCanvas canvasView;
    private Bitmap bitmap;
    private volatile boolean running = true;
    volatile boolean surfaceReady;

    PainterThread(SurfaceHolder surfaceHolder, PainterCanvas canvasView) {
        super("PainterThread");
        this.surfaceHolder = surfaceHolder;
        this.canvasView = canvasView;
    }

    /** Sets the picture; needClean erases it to white first. */
    public void setBitmap(Bitmap bitmap, boolean needClean) {
        if (needClean) {
            bitmap.eraseColor(Color.WHITE);
        }
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = canvasView.getHostBitmap();
        }
        return bitmap;
    }

    /** A new bitmap with the picture and the strokes in effect; null when there is no picture. */
    public Bitmap createResultBitmap() {
        Bitmap source = getBitmap();
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        canvasView.drawStrokes(new Canvas(result));
        return result;
    }

    void quit() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            if (surfaceReady) {
                drawFrame();
            }
            try {
                Thread.sleep(FRAME_DELAY_MS);
            } catch (InterruptedException e) {
                // woken to stop or redraw
            }
        }
    }

    private void drawFrame() {
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.WHITE);
            Bitmap source = getBitmap();
            if (source != null && !source.isRecycled()) {
                canvas.drawBitmap(source, 0.0f, 0.0f, null);
            }
            canvasView.drawStrokes(canvas);
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}
