/*
 * Draws a bitmap through a Matrix and lets the user pan it with one finger and pinch-zoom it with
 * two. onTouchEvent only updates shared state (mode, deltas, pinch ratio, midpoint, scale) and
 * calls invalidate. onDraw then builds the matrix from that state and stores the new offsets and
 * scaled size, so each gesture step takes effect on the next draw. While the mode is MODE_NONE, as
 * after setImageBitmap, each draw recomputes a fit-to-view scale and centring and sets minScale.
 * Zoom stays between minScale and four times it, and a pan is refused if it would open a gap at an
 * edge.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 实现了图片的缩放和拖动功能的ImageView控件。
 * 
 */
public class ZoomImageView extends ImageView {

	/**
	 * 绘制的Bitmap对象
	 */
	private Bitmap bitmap;

	/**
	 * 记录当前操作的模式
	 */
	private int touchMode;

	/**
	 * 记录两指同时放在屏幕上时，中心点的横坐标值
	 */
	private float midX;

	/**
	 * 记录两指同时放在屏幕上时，中心点的纵坐标值
	 */
	private float midY;

	/**
	 * 记录上次两指放在屏幕上时，手指之间的距离
	 */
	private double lastPinchDistance;

	/**
	 * 记录图片在矩阵上的横向偏移值
	 */
	private float translateX;

	/**
	 * 记录图片在矩阵上的纵向偏移值
	 */
	private float translateY;

	/**
	 * 记录图片在矩阵上的总缩放比例
	 */
	private float currentScale;
	/**
	 * 记录手指上次放的横坐标值
	 */
	private float lastX;

	/**
	 * 记录手指上次放的纵坐标值
	 */
	private float lastY;

	/**
	 * 记录手指在横坐标方向上的移动距离
	 */
	private float deltaX;

	/**
	 * 记录手指在纵坐标方向上的移动距离
	 */
	private float deltaY;

	/**
	 * 记录图片在矩阵上的最小缩放比例
	 */
	private float minScale;

	/**
	 * ImageView控件的宽度
	 */
	private int viewWidth;

	/**
	 * ImageView控件的高度
	 */
	private int viewHeight;

	/**
	 * 记录图片经过缩放后的宽度
	 */
	private float scaledWidth;

	/**
	 * 记录图片经过缩放后的高度
	 */
	private float scaledHeight;

	/**
	 * 记录两个手指同时在屏幕上滑动产生的缩放比例
	 */
	private float pinchRatio;

	/**
	 * 模式：表示未进行任何触屏操作
	 */
	private static final int MODE_NONE = 1;

	/**
	 * 模式：表示两指放大操作
	 */
	private static final int MODE_ZOOM_OUT = 2;

	/**
	 * 模式：表示两指缩小操作
	 */
	private static final int MODE_ZOOM_IN = 3;

	/**
	 * 模式：表示单指拖动操作
	 */
	private static final int MODE_DRAG = 4;

	/**
	 * 用于对Bitmap进行移动和缩放变换的矩阵
	 */
	private Matrix matrix = new Matrix();

	/**
	 * lastX and lastY at -1 mean no drag point has been recorded yet.
	 */
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastX = -1;
		lastY = -1;
		touchMode = MODE_NONE;
	}

	/**
	 * 设置要显示的图片，之后就可以通过和用户进行触屏交互对图片进行操作了。
	 * 
	 * @param bitmap
	 *            要显示的图片
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// A null bitmap is ignored and the previous one stays. A new bitmap resets the mode and
		// offsets, so the fit-to-view setup runs again on the next draw.
		if (bitmap == null) {
			return;
		}
		this.bitmap = bitmap;
		touchMode = MODE_NONE;
		translateX = 0f;
		translateY = 0f;

		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 获取ImageView控件的宽度和高度
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// The baseline distance is taken when the second finger lands, and the first pinch
				// move divides by it.
				lastPinchDistance = getPointerDistance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 当只有一个手指在屏幕上触摸时判断为拖动操作
			if (event.getPointerCount() == 1) {
				float xValue = event.getX();
				float yValue = event.getY();
				// On the first move after a reset, starting from the current point gives this step
				// a delta of 0 instead of a jump from a stale position.
				if (lastX == -1 && lastY == -1) {
					lastX = xValue;
					lastY = yValue;
				}
				touchMode = MODE_DRAG;
				deltaX = xValue - lastX;
				deltaY = yValue - lastY;
				// A step that would open a gap at either edge is dropped whole, not cut to the
				// edge. Example: viewWidth 1000, scaledWidth 1500, translateX -400, deltaX -200
				// gives 1000 - (-600) = 1600 > 1500, so deltaX becomes 0. An image narrower than
				// the view fails one test or the other, so it cannot be dragged along that axis.
				if (translateX + deltaX > 0) {
					deltaX = 0;
				} else if (viewWidth - (translateX + deltaX) > scaledWidth) {
					deltaX = 0;
				}
				if (translateY + deltaY > 0) {
					deltaY = 0;
				} else if (viewHeight - (translateY + deltaY) > scaledHeight) {
					deltaY = 0;
				}
				invalidate();
				lastX = xValue;
				lastY = yValue;
			}
			// 有两个手指在屏幕上触摸时为缩放操作
			else if (event.getPointerCount() == 2) {
				// 手指移动时的坐标
				float xMove1 = event.getX(0);
				float yMove1 = event.getY(0);
				float xMove2 = event.getX(1);
				float yMove2 = event.getY(1);
				// 手指移动时，两指中心点的坐标
				midX = (xMove1 + xMove2) / 2;
				midY = (yMove1 + yMove2) / 2;
				double pinchDistance = getPointerDistance(event);
				// A growing distance means the fingers are spreading, and the scale changes only
				// while there is room in that direction.
				if (pinchDistance > lastPinchDistance) {
					touchMode = MODE_ZOOM_OUT;
				} else {
					touchMode = MODE_ZOOM_IN;
				}
				// 进行缩放倍数检查，最大不得超过最小比例的4倍，以避免用户缩放倍数过大
				if ((touchMode == MODE_ZOOM_OUT && currentScale < 4 * minScale)
						|| (touchMode == MODE_ZOOM_IN && currentScale > minScale)) {

					// The ratio is measured from the last applied distance, and the product is
					// clamped. Example: minScale 0.5, currentScale 1.8 and ratio 1.2 give 2.16,
					// which is cut to 2.0. lastPinchDistance moves only when a step is applied, so
					// a blocked step keeps the old baseline.
					pinchRatio = (float) (pinchDistance / lastPinchDistance);
					currentScale = currentScale * pinchRatio;
					if (currentScale > 4 * minScale) {
						currentScale = 4 * minScale;
					} else if (currentScale < minScale) {
						currentScale = minScale;
					}
					invalidate();
					lastPinchDistance = pinchDistance;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				// Here getPointerCount still counts the finger being lifted, so 2 means one finger
				// remains; the reset keeps that finger's next move from jumping.
				lastX = -1;
				lastY = -1;
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = -1;
			lastY = -1;
			break;
		default:
			break;
		}
		// Returning true claims every event, including ACTION_DOWN, so the rest of the gesture is
		// delivered to this view.
		return true;
	}

	/**
	 * 根据当前的缩放比例和偏移值对图片进行重绘，以实现图片缩放和拖动功能。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (touchMode) {
		case MODE_ZOOM_IN:
		case MODE_ZOOM_OUT:
			matrix.reset();
			matrix.postScale(currentScale, currentScale);
			float newScaledWidth = bitmap.getWidth() * currentScale;
			float newScaledHeight = bitmap.getHeight() * currentScale;
			float newTranslateX = 0f;
			float newTranslateY = 0f;
			// Whether to centre is decided from the previous scaled size, which is updated below,
			// while the centring uses the new size.
			if (scaledWidth < viewWidth) {
				newTranslateX = (viewWidth - newScaledWidth) / 2;
			} else {
				// This keeps the image point under the finger midpoint fixed: new offset = mid -
				// (mid - old offset) * ratio. Example: translateX -100, midX 500 and ratio 2 give
				// -200 + 500 * (1 - 2) = -700. The point 600 px from the old edge is now 1200 px
				// from the new edge, so it is still at 500.
				newTranslateX = translateX * pinchRatio + midX * (1 - pinchRatio);
				if (newTranslateX > 0) {
					newTranslateX = 0;
				} else if (viewWidth - newTranslateX > newScaledWidth) {
					newTranslateX = viewWidth - newScaledWidth;
				}
			}
			if (scaledHeight < viewHeight) {
				newTranslateY = (viewHeight - newScaledHeight) / 2;
			} else {
				newTranslateY = translateY * pinchRatio + midY * (1 - pinchRatio);
				if (newTranslateY > 0) {
					newTranslateY = 0;
				} else if (viewHeight - newTranslateY > newScaledHeight) {
					newTranslateY = viewHeight - newScaledHeight;
				}
			}
			matrix.postTranslate(newTranslateX, newTranslateY);
			translateX = newTranslateX;
			translateY = newTranslateY;
			scaledWidth = newScaledWidth;
			scaledHeight = newScaledHeight;
			canvas.drawBitmap(bitmap, matrix, null);
			break;
		case MODE_DRAG:
			matrix.reset();
			// The drag delta, already checked against the edges in onTouchEvent, is added to the
			// stored offset while the current scale is kept.
			float dx = translateX + deltaX;
			float dy = translateY + deltaY;
			matrix.postScale(currentScale, currentScale);
			matrix.postTranslate(dx, dy);
			translateX = dx;
			translateY = dy;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		case MODE_NONE:
			// 第一次绘制的时候进行初始化缩放比
			if (bitmap != null) {
				matrix.reset();
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				// 如果图片的宽或高大于屏幕，则进行缩放，否则按原图大小居中显示
				if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
					float px = viewWidth - bitmap.getWidth();
					float py = viewHeight - bitmap.getHeight();
					px /= 2.0f;
					py /= 2.0f;
					matrix.postTranslate(px, py);
					translateX = px;
					translateY = py;
					// A bitmap that fits keeps scale 1, so zoom is capped at four times its own
					// pixel size.
					minScale = 1f;
					currentScale = 1f;
					scaledWidth = bitmapWidth;
					scaledHeight = bitmapHeight;
				} else {
					float xScale = (float) bitmapWidth / (float) viewWidth;
					float yScale = (float) bitmapHeight / (float) viewHeight;
					float scaleBy = 0.0F;
					float px = 0.0F;
					float py = 0.0F;
					// 按比例大的一方进行缩放，之后平移居中显示
					if (xScale > yScale) {
						scaleBy = (float) viewWidth / (float) bitmapWidth;
						matrix.postScale(scaleBy, scaleBy);
						py = (float) viewHeight - (float) bitmapHeight * scaleBy;
						py /= 2.0f;
						// Only the centred axis gets an offset here; the other axis keeps the 0
						// written by setImageBitmap.
						matrix.postTranslate(0.0F, py);
						translateY = py;
						minScale = scaleBy;
						currentScale = scaleBy;

					} else {
						scaleBy = (float) viewHeight / (float) bitmapHeight;
						matrix.postScale(scaleBy, scaleBy);
						px = (float) viewWidth - (float) bitmapWidth * scaleBy;
						px /= 2.0f;
						matrix.postTranslate(px, 0.0F);
						translateX = px;
						minScale = scaleBy;
						currentScale = scaleBy;
					}
					scaledWidth = bitmapWidth * minScale;
					scaledHeight = bitmapHeight * minScale;
				}

				canvas.drawBitmap(bitmap, matrix, null);
			}
			// 继续执行default分支再绘制一次
		default:
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		}
	}


	/**
	 * 计算两个手指间的距离。
	 * 
	 * @param event event对象
	 * @return 两个手指之间的距离
	 */
	private static double getPointerDistance(MotionEvent event) {
		// Reads pointer indices 0 and 1, and both callers run it only when exactly two pointers
		// are down.
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

}
