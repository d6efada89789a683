/*
 * Background HandlerThread that owns the editing bitmap and renders it to a SurfaceHolder. Stroke
 * calls post runnables to a handler on its looper; they build currentAction and move finished
 * actions into MosaicsCanvas's static list. draw renders by mode: mode 1 draws the cached mosaic,
 * then a layer holding the source bitmap, every committed action and the in-progress action; mode
 * 2 draws a guide line on clearColor. setBitmap supplies the bitmap that draw waits for, and
 * createHandler must run after start so that getLooper returns a looper.
 */
package org.cyberio.apps.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import org.cyberio.apps.pp.util.ScreenUtils;

public final class MosaicsThread extends HandlerThread implements Drawer {
	/**
	 * 0 is idle, 1 is mosaic and 2 is guide, set through setIdleMode, setMosaicMode and
	 * setGuideMode.
	 */
	private int mode;
	private float strokeWidth;
	private int clearColor;
	Paint paint;
	/**
	 * Last stroke point, -1 when no stroke is in progress; read and written by the stroke
	 * runnables on this thread.
	 */
	float lastX;
	float lastY;
	private boolean paused;
	/**
	 * Canvas over sourceBitmap, so drawBitmap paints into the source bitmap directly.
	 */
	private Canvas targetCanvas;
	DrawAction currentAction;
	private Bitmap sourceBitmap;
	/**
	 * Pixelated copy of sourceBitmap, rebuilt by createMosaic whenever the source pixels or
	 * cellSize change.
	 */
	private Bitmap cachedBitmap;
	private SurfaceHolder surfaceHolder;
	/**
	 * Mosaic cell edge in pixels, starting at 6dp converted for the device.
	 */
	private int cellSize;
	private DrawHandler handler;

	public MosaicsThread(Context context, SurfaceHolder surfaceHolder) {
		super("MosaicsThread");
		this.surfaceHolder = surfaceHolder;
		this.strokeWidth = 20F;

		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.rgb(0, 0, 0));
		this.paint.setStrokeWidth(this.strokeWidth);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		
		this.clearColor = Color.WHITE;
		this.cellSize = ScreenUtils.dpToPx(context, 6.0f);
		this.lastX = -1;
		this.lastY = -1;
	}

	public final void createHandler() {
		// getLooper returns a looper only once the thread has started, so this must follow
		// start().
		this.handler = new DrawHandler(getLooper(), this);
	}

	public final void sendDownMessage() {
		this.handler.sendEmptyMessage(259);
	}

	public final void sendUpMessage() {
		this.handler.sendEmptyMessage(260);
	}

	public final void draw() {
		// Blocks the calling thread, polling every 100 ms, until setBitmap has supplied a source
		// bitmap.
		while(sourceBitmap == null)
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		Canvas canvas = null;
		try {
			canvas = surfaceHolder.lockCanvas();
			switch (this.mode) {
			case 1:
				if ((canvas != null) && (this.sourceBitmap != null)
						&& (!this.sourceBitmap.isRecycled())) {
					// The mosaic is drawn first, so it shows wherever the layer drawn over it is
					// transparent.
					if (this.cachedBitmap != null)
						canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);
					
					canvas.drawARGB(0, 0, 0, 0);
					// A new full-size layer is built on each frame and recycled after it is drawn
					// to the surface.
					Bitmap bitmap =  Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas layerCanvas = new Canvas(bitmap);
					layerCanvas.drawColor(0x00000000);
					layerCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F,
							null);

					int i = 0;
					// actionCount is read once per frame, and the size check skips indexes beyond
					// the list when the count is larger.
					int size = MosaicsCanvas.actionCount;
					while (i < size) {
						if (i < MosaicsCanvas.getActionPathList().size())
							((DrawAction) MosaicsCanvas.getActionPathList()
									.get(i)).draw(layerCanvas);
						i++;
					}
					if (this.currentAction != null)
						this.currentAction.draw(layerCanvas);
					
					canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
					
					if (bitmap != null && !bitmap.isRecycled())
						bitmap.recycle();
				}
				break;
			case 2:
				if ((canvas != null) && (this.sourceBitmap != null)
						&& (!this.sourceBitmap.isRecycled())) {
					canvas.drawColor(this.clearColor);
					// The division is done in floating point. For example, height 150 gives
					// 150/100*35 = 52.5.
					canvas.drawLine(50.0F, this.sourceBitmap.getHeight() / 100F
							* 35, this.sourceBitmap.getWidth() - 50, this.sourceBitmap.getHeight() / 100F
							* 35, this.paint);
				}
				break;
			default:
				break;
			}
		} finally {
			// The canvas is posted even if drawing throws, so the surface does not stay locked.
			if (canvas != null)
				surfaceHolder.unlockCanvasAndPost(canvas);

			// In idle mode each call sleeps 100 ms, which slows repeated calls.
			if (isIdle()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * A blur mask is set only when there is both a style and a positive radius; otherwise any
	 * earlier mask is cleared. The paint's width also sets the width of later strokes.
	 */
	public final void setBrush(BrushSettings brush) {
		this.paint.setColor(brush.color);

		this.strokeWidth = brush.strokeWidth;
		this.paint.setStrokeWidth(brush.strokeWidth);
		if ((brush.blurStyle != null) && (brush.blurRadius > 0))
			this.paint.setMaskFilter(new BlurMaskFilter(brush.blurRadius, brush.blurStyle));
		else
			this.paint.setMaskFilter(null);
	}

	/**
	 * The stroke methods only post runnables, so the runnables run in posting order on this thread
	 * and currentAction is changed only here.
	 */
	public final void startStroke(float x, float y) {
		this.handler.post(new StartStrokeRunnable(this, x, y));
	}

	public final void finishStroke(float x, float y, StrokeFinishedCallback callback) {
		this.handler.post(new FinishStrokeRunnable(this, x, y, callback));
	}

	public final void continueStroke(float x, float y) {
		this.handler.post(new ContinueStrokeRunnable(this, x, y));
	}

	private Bitmap createMosaic(final Bitmap bitmap) {
		// Returns null for a missing, recycled or zero-sized bitmap.
		if (bitmap == null || bitmap.isRecycled())
            return null;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
		if (width <= 0 || height <= 0)
			return null;

		final Bitmap mosaic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		final Canvas shade = new Canvas(mosaic);
		// Cell counts round up so a partial last row and column are covered; for example, width
		// 100 and cellSize 18 give ceil(5.56) = 6 columns, and the last spans 90 to 100.
		final int mosaicWidth = (int) Math.ceil(width / (float)this.cellSize);
		final int mosaicHeight = (int) Math.ceil(height / (float)this.cellSize);
		
		final Paint shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        
		// Fill each cell with the color of its top-left pixel
		for (int x = 0; x < mosaicWidth; x++)
			for (int y = 0; y < mosaicHeight; y++) {
				int left = x * this.cellSize;
				if (left > width)
					left = width;
					
				int top = y * this.cellSize;
				if (top > height)
					top = height;
					
				int right = left + this.cellSize;
				if (right > width)
					right = width;
					
				int bottom = top + this.cellSize;
				if (bottom > height)
					bottom = height;
					
				// (left, top) is always inside the bitmap, because x < ceil(width / cellSize)
				// means x * cellSize < width, and likewise for y.
				int shadeColor = bitmap.getPixel(left, top);
				final Rect shadeRect = new Rect(left, top, right, bottom);
				shadePaint.setColor(shadeColor);
				shade.drawRect(shadeRect, shadePaint);
			}
		
		shade.save();
		return mosaic;
	}

	/**
	 * Stores the caller's bitmap reference as the drawing target, so erasing with clearColor also
	 * changes the caller's bitmap, which must be mutable for the Canvas. The mosaic is then
	 * rebuilt from it.
	 */
	public final void setBitmap(Bitmap bitmap, boolean needClean) {
        this.sourceBitmap = bitmap;
        
		if (needClean)
			this.sourceBitmap.eraseColor(this.clearColor);

		this.targetCanvas = new Canvas(this.sourceBitmap);
		this.cachedBitmap = createMosaic(this.sourceBitmap);
	}

	public final void drawBitmap(Bitmap bitmap, Matrix matrix) {
		// Paint(2) sets FILTER_BITMAP_FLAG to smooth the transformed image, and the mosaic is
		// rebuilt to match the new pixels.
		this.targetCanvas.drawBitmap(bitmap, matrix, new Paint(2));
		this.cachedBitmap = createMosaic(this.sourceBitmap);
	}

	/**
	 * Builds the same composite as mosaic-mode draw, but into a new ARGB_4444 bitmap that the
	 * caller owns; it expects actionCount not to exceed the action list size.
	 */
	public final Bitmap createResultBitmap() {
		if (this.sourceBitmap == null)
			return null;

		Bitmap resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas resultCanvas = new Canvas(resultBitmap);
		if (this.cachedBitmap != null)
			resultCanvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);

		Bitmap bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas layerCanvas = new Canvas(bitmap);
		layerCanvas.drawColor(0x00000000);
		layerCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, null);

		int i = 0;
		while (i < MosaicsCanvas.actionCount) {
			((DrawAction) MosaicsCanvas.getActionPathList().get(i)).draw(layerCanvas);
			i++;
		}
		if (this.currentAction != null)
			this.currentAction.draw(layerCanvas);

		resultCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
		
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		
		return resultBitmap;
	}

	/**
	 * Rebuilds the mosaic at once when a usable source exists; otherwise the new size applies at
	 * the next setBitmap.
	 */
	public final void setCellSize(int size) {
		cellSize = size;
		if (sourceBitmap != null && !sourceBitmap.isRecycled())
			cachedBitmap = createMosaic(sourceBitmap);
	}

	public final void pause() {
		this.paused = true;
	}

	public final void resumeDrawing() {
		this.paused = false;
	}

	public final void setIdleMode() {
		this.mode = 0;
	}

	public final void setMosaicMode() {
		this.mode = 1;
	}

	public final void setGuideMode() {
		this.mode = 2;
	}

	private boolean isIdle() {
		return this.mode == 0;
	}

	public final boolean isMosaicMode() {
		return this.mode == 1;
	}
}
