/*
 * Lets the user pan and pinch-zoom a picture under a fixed clip overlay, then crop what lies
 * inside the clip area. An ImageView drawn through a matrix sits beneath a ClipView. setImageSrc
 * waits for layout, and then loadImage decodes, rotates and centres the picture and sets the zoom
 * limits. Gesture callbacks from the TouchHandler edit the shared imageMatrix directly. On finger
 * release, onTouchEvent may start one of three animations, whose listeners also edit imageMatrix
 * and finish with checkBorder; getClipBitmap reads the clip area back out of the rendered view.
 */
package com.velvotro.browser.view.clipview.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.view.clipview.gesture.FroyoTouchHandler;
import com.velvotro.browser.view.clipview.gesture.GestureCallback;
import com.velvotro.browser.view.clipview.gesture.LegacyTouchHandler;
import com.velvotro.browser.view.clipview.gesture.ModernTouchHandler;
import com.velvotro.browser.view.clipview.gesture.TouchHandler;

import java.io.IOException;

public class ClipViewLayout extends RelativeLayout implements GestureCallback {
    ImageView imageView;
    /**
     * The transform applied to the picture, holding only uniform scaling and translation because
     * EXIF rotation is baked into the bitmap; the animation listeners in this package update it in
     * place.
     */
    Matrix imageMatrix = new Matrix();
    static final String TAG = ClipViewLayout.class.getSimpleName();
    private ClipView clipView;// Draw UI of full rendering
    private float horizontalPadding;//Interval margin
    private Matrix savedMatrix = new Matrix();// Image matrix at previous touch point
    private static final int NONE = 0; // Initial state
    private int touchMode = NONE;// Current mode
    private PointF startPoint = new PointF();// Initial event
    private PointF focusPoint = new PointF();//Centre point
    /**
     * Top edge of the clip rectangle, used by checkBorder as the vertical margin; it is refreshed
     * on each drag or scale callback, so before the first gesture it is 0.
     */
    private float clipTop;
    /**
     * Correction applied by the last checkBorder that moved the image, x then y; it is left as it
     * was when checkBorder finds nothing to correct.
     */
    private final float[] translateDelta = new float[2];
    private float initialScale = 1; // Initial zoom
    /**
     * Scratch buffer for getScale, so reading the zoom allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * loadImage resets minScale and maxScale while keeping maxScale at three times minScale; a
     * zoom outside them is animated back on release.
     */
    private float minScale = 1; // Minimum zoom
    private float maxScale = 3; // Maximum Zoom
    private TouchHandler touchHandler;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ClipViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ClipViewLayout);// Get custom properties
        // Styleable indices: 0 border width, 1 clip type, 2 horizontal padding
        horizontalPadding = a.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        int borderWidth = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // Clip type 1, which is also the default, gives a circle; any other value gives a
        // rectangle.
        int clipType = a.getInt(1, 1);
        TouchHandler touchHandler;
        // The gesture detector is chosen by platform level; whichever is chosen reports back
        // through onDrag and onScale on this layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            touchHandler = new LegacyTouchHandler(this.getContext());
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            touchHandler = new FroyoTouchHandler(this.getContext());
        }else{
            touchHandler = new ModernTouchHandler(this.getContext());
        }
        touchHandler.setGestureCallback(this);
        this.touchHandler = touchHandler;
        a.recycle();
        clipView = new ClipView(context);
        clipView.setClipType(
                clipType == 1 ? ClipView.ClipType.CIRCLE : ClipView.ClipType.RECTANGLE);
        clipView.setClipBorderWidth(borderWidth);
        clipView.setmHorizontalPadding(horizontalPadding);
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The ClipView is added after the ImageView so it is drawn on top of the picture; both
        // fill the layout.
        addView(imageView, params);
        addView(clipView, params);
    }

    /**
     * Set the image to clip; it is loaded once the image view has been laid out
     */
    public void setImageSrc(Uri uri) {
        // loadImage needs the image view's measured size, so loading waits for the next global
        // layout pass, where LayoutImageListener runs it once.
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new LayoutImageListener(this, uri));
    }

    /**
     * Decode the image, rotate it by its EXIF orientation and fit it into the clip area
     */
    public final void loadImage(Uri uri) {
        if (uri == null)
            return;
        Context context = getContext();
        String absPath = null;
        // A URI with no scheme or the file scheme is used as a plain path, and a content URI is
        // resolved through the MediaStore DATA column; any other scheme, or a missing or empty
        // path, returns without changing the view.
        String scheme = uri.getScheme();
        if (scheme == null)
            absPath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            absPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        absPath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(absPath))
            return;
        if (imageView == null)
            return;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565; // Default
        // The first pass only reads the picture's dimensions into opts, without allocating pixels.
        BitmapFactory.decodeFile(absPath, opts);
        // realWidth holds the picture's height and realHeight its width; they are compared against
        // the view's height and width respectively.
        int realWidth = opts.outHeight;
        int realHeight = opts.outWidth;
        int scale = 1;
        // The sample size is the smaller of the two rounded ratios, then snapped: 3 to 6 become 4,
        // 7 becomes 8, and larger values stay. For example, a 4000 x 3000 picture in a 1080 x 1920
        // view gives round(3000/1920) = 2 and round(4000/1080) = 4, so it is decoded at half size.
        // A zero view size before layout would make these ratios infinite.
        if (realWidth > height || realHeight > width) {
            final int halfHight = Math.round((float) realWidth / height);
            final int halfWidth = Math.round((float) realHeight / width);
            scale = halfHight;
            if (scale >= halfWidth) {
                scale = halfWidth;
            }
            if (scale >= 3) {
                if (scale < 6.5) {
                    scale = 4;
                } else if (scale < 8) {
                    scale = 8;
                }
            }
        }
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the chosen sample size; a failed decode leaves the
        // view unchanged.
        Bitmap originalBitmap = BitmapFactory.decodeFile(absPath, opts);
        if (originalBitmap == null)
            return;
        int digree = readExifRotation(absPath);
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(digree);
        // The EXIF rotation is applied to the pixels here, so everything below works on the
        // upright bitmap and its dimensions.
        Bitmap cutOriginalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                originalBitmap.getHeight(), matrix1, true);
        width = cutOriginalBitmap.getWidth();
        height = cutOriginalBitmap.getHeight();
        float scaleX = 1, scaleY = 1;
        float defaultScale = 1;
        // A landscape or square picture is fitted to the view width and a portrait one to the view
        // height, but never below defaultScale, where its shorter side just spans the clip
        // rectangle. For example, a 2000 x 1500 bitmap in a 1080-wide view gives 0.54, but a
        // 980-pixel-high clip needs 980 / 1500 = 0.653, so 0.653 is used.
        if (width >= height) {
            scaleX = (float) imageView.getWidth() / width;
            defaultScale = (float) clipView.getClipRect().height() / height;
            if (scaleX < defaultScale) {
                scaleX = defaultScale;
            }
            scaleY = scaleX;
        } else {
            scaleY = (float) imageView.getHeight() / height;
            defaultScale = (float) clipView.getClipRect().width() / width;
            if (scaleY < defaultScale) {
                scaleY = defaultScale;
            }
            scaleX = scaleY;
        }
        imageMatrix.reset();
        imageMatrix.postScale(scaleX, scaleY);
        // maxScale is rescaled before minScale is replaced, so their ratio is kept: starting from
        // 1 and 3, a defaultScale of 0.653 gives a range of 0.653 to 1.96.
        maxScale *= defaultScale / minScale;
        minScale = defaultScale;
        // The offsets centre the scaled picture in the view; the int casts truncate, so it can sit
        // up to a pixel off centre.
        int offsetX = imageView.getWidth() / 2
                - (int) ((float) width * scaleX / 2);
        int offsetY = imageView.getHeight() / 2
                - (int) ((float) height * scaleY / 2);
        imageMatrix.postTranslate(offsetX, offsetY);
        // The MATRIX scale type makes the ImageView draw exactly through imageMatrix, which the
        // gesture and animation code rely on.
        imageView.setScaleType(ScaleType.MATRIX);
        imageView.setImageMatrix(imageMatrix);
        imageView.setImageBitmap(cutOriginalBitmap);
    }

    /**
     * Read the rotation angle of the picture
     *
     * @param path
     * Path to picture
     * @return Angle
     */
    @SuppressLint("NewApi")
    private static int readExifRotation(String path) {
        // Only the three plain rotation orientations map to an angle; a missing tag, any other
        // orientation such as a mirrored one, or an unreadable file gives 0.
        int digree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (ori != -1) {
                if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                    digree = 90;
                } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                    digree = 180;
                } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                    digree = 270;
                }
            }
        }
        return digree;
    }

    /**
     * Gives where the drawable lands in the view under the given matrix, by mapping its intrinsic
     * bounds; with no drawable it is an empty rectangle at the origin.
     */
    RectF getImageRect(Matrix matrix) {
        final RectF r = new RectF();
        Drawable d = imageView.getDrawable();
        if (d != null) {
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        // Touches are ignored until a picture is loaded, and the method then returns false.
        if (imageView != null && imageView.getDrawable() != null) {
            ViewParent parent = imageView.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press the parent is asked not to intercept, so a scrolling container does
                    // not take over a drag or pinch.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        Log.i(TAG, "onTouch getParent() returned null");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release at most one correction runs, checked in order: too small, too
                    // large, then off the clip border.
                    if (getScale() < minScale) {
                        float originalScale = getScale();
                        float targetScale = minScale;
                        //Only zoom when it reaches the preset minimum value or maximum value.
                        float startX = focusPoint.x;
                        float startY = focusPoint.y;
                        // Zooming back up to minScale also moves the picture's centre from the
                        // last pinch focus to the centre of the clip rectangle.
                        Rect clipRect = clipView.getClipRect();
                        float clipCx = (float) clipRect.width() / 2 + clipRect.left;
                        float clipCy = (float) clipRect.height() / 2 + clipRect.top;
                        startZoomOutAnimation(originalScale, targetScale,
                                startX, clipCx,
                                startY, clipCy);
                        handle = true;
                    } else if (getScale() > maxScale) {
                        // Zooming back down to maxScale keeps the last pinch focus fixed.
                        float originalScale = getScale();
                        float targetScale = maxScale;
                        float startX = focusPoint.x;
                        float startY = focusPoint.y;
                        startZoomOutAnimation(originalScale, targetScale,
                                startX, startY);
                        handle = true;
                    } else if (checkBorder()) {
                        // checkBorder has already moved imageMatrix into place, so that move is
                        // undone here and replayed gradually by the drag animation.
                        imageMatrix.postTranslate(-translateDelta[0], -translateDelta[1]);
                        float dragDX = translateDelta[0];
                        float dragDY = translateDelta[1];
                        startDragAnimation(dragDX, dragDY);
                        handle = true;
                    }
                    break;
            }
            // The event is still passed on to the touch handler, and its result replaces any value
            // chosen above.
            if (touchHandler != null) {
                handle = touchHandler.onTouchEvent(event);
            }
        }
        return handle;
    }

    /**
     * Animate the scale to the target value while moving the image centre to the clip centre
     */
    private void startZoomOutAnimation(float originalScale, float targetScale,
                                       float startX, float targetX,
                                       float startY, float targetY) {
        // Each animation runs progress from 0 to 1 over 200 ms, accelerating, and its listener
        // turns progress into matrix changes.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ScaleAnimationListener(this, originalScale, targetScale,
                startX, targetX, startY, targetY));
        animator.start();
    }

    /**
     * Animate the scale to the target value around the given pivot
     */
    private void startZoomOutAnimation(float originalScale, float targetScale,
                                       float pivotX, float pivotY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ZoomOutAnimationListener(this, originalScale, targetScale,
                pivotX, pivotY));
        animator.start();
    }

    /**
     * Animate the image back by the given offset
     */
    private void startDragAnimation(float dragDX, float dragDY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new DragAnimationListener(this, dragDX, dragDY));
        animator.start();
    }

    @Override
    public final void onDrag(float dx, float dy) {
        Log.i(TAG, "onDrag dx = " + dx + " dy = " + dy);
        if (touchHandler.isScaling()) {
            // Zoom starts, don't hold, otherwise it will cause serious jumping.
            return;
        }
        // clipTop is refreshed on each gesture so checkBorder uses the current clip position.
        clipTop = clipView.getClipRect().top;
        // Drag
        imageMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(imageMatrix);
    }

    @Override
    public final void onScale(float scaleFactor, float focusX, float focusY) {
        Log.i(TAG, "onScale scaleFactor = " + scaleFactor + " focusX = " + focusX + " focusY = " + focusY);
        clipTop = clipView.getClipRect().top;
        // Zoom
        imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        imageView.setImageMatrix(imageMatrix);
        // The focus is kept so the release animations start from where the pinch ended.
        focusPoint.set(focusX, focusY);
    }

    /**
     * Get current zoom
     *
     * @return horizontal scale of the image matrix
     */
    public final float getScale() {
        // Because imageMatrix holds only uniform scale and translation, its x scale entry is the
        // current zoom.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public final Bitmap getClipBitmap() {
        // The crop is taken from the rendered view, so it matches what is shown under the clip, in
        // view pixels rather than picture pixels.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap cachedBitmap = null;
        Bitmap catchBmp = null;
        Rect clipRect = clipView.getClipRect();
        try {
            catchBmp = Bitmap.createBitmap(imageView.getDrawingCache(), clipRect.left, clipRect.top,
                    clipRect.width(), clipRect.height());
            int srcWidth = catchBmp.getWidth();
            int srcHeight = catchBmp.getHeight();
            int newMinSideLength = 200;
            // Calculate the reduction ratio.
            Matrix matrix = new Matrix();
            // Width and height are scaled separately to 200 pixels each, so a successful result is
            // 200 x 200; an 880 x 880 clip, for example, is reduced by 200 / 880 = 0.227 on both
            // axes.
            matrix.postScale((float) newMinSideLength / srcWidth, (float) newMinSideLength / srcHeight);
            cachedBitmap = Bitmap.createBitmap(catchBmp, 0, 0, srcWidth, srcHeight, matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // createBitmap may hand back the source itself when no scaling is needed
        if (catchBmp != null && catchBmp != cachedBitmap) {
            catchBmp.recycle();
        }
        // The drawing cache is released on every call, including after a failure.
        imageView.destroyDrawingCache();
        return cachedBitmap;
    }

    /**
     * Move the image back so that it covers the clip area; returns whether it had to be moved.
     */
    final boolean checkBorder() {
        // Horizontal bounds are the padded clip band and vertical bounds are clipTop from top and
        // bottom. An axis is corrected only when the image spans at least that band, and then at
        // most one of its edges can fall inside, so one shift suffices. For example, in a 1080
        // view with padding 50, an image spanning 120 to 1300 is pulled left by 70.
        final RectF imageRect = getImageRect(imageMatrix);
        boolean checked = false;
        float moveToOriginDX = 0;
        float moveToOriginDY = 0;
        if (imageView == null)
            return false;
        final int width = imageView.getWidth();
        final int height = imageView.getHeight();
        if (imageRect.width() >= width - 2.0f * horizontalPadding) {
            if (imageRect.left > horizontalPadding) {
                moveToOriginDX = -imageRect.left + horizontalPadding;
                checked = true;
            }
            if (imageRect.right < width - horizontalPadding) {
                moveToOriginDX = width - horizontalPadding - imageRect.right;
                checked = true;
            }
        }
        if (imageRect.height() >= height - 2.0f * clipTop) {
            if (imageRect.top > clipTop) {
                moveToOriginDY = -imageRect.top + clipTop;
                checked = true;
            }
            if (imageRect.bottom < height - clipTop) {
                moveToOriginDY = height - clipTop - imageRect.bottom;
                checked = true;
            }
        }
        // The correction goes into imageMatrix at once but is not pushed to the view; callers
        // either set the matrix on the ImageView or undo and replay the shift.
        if (checked) {
            translateDelta[0] = moveToOriginDX;
            translateDelta[1] = moveToOriginDY;
            imageMatrix.postTranslate(moveToOriginDX, moveToOriginDY);
            Log.d(TAG, "checkBorder deltaX = " + moveToOriginDX + " deltaY = " + moveToOriginDY);
        }
        return checked;
    }
}
