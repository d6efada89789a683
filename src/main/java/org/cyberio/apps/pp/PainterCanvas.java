package org.cyberio.apps.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The doodle surface of the editor. Touches become strokes in the preset colour, width and brush
 * type; strokeCount strokes are in effect (undo lowers the count). The host (the editor screen,
 * PainterHost) supplies the picture and hears of each new stroke.
 */
public class PainterCanvas extends SurfaceView implements SurfaceHolder.Callback {

    /** The number of strokes in effect, shared with the editor's undo button. */
    public static int strokeCount;
    private static final List<DrawAction> strokes = new ArrayList<DrawAction>();

    private final BrushSettings brush = new BrushSettings();
    private int presetType;
    private StrokeAction currentStroke;
    private final PainterThread thread;

    /** Told when a picture has been written. */
    public interface SavedCallback {
        void onSaved();
    }

    public PainterCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        thread = new PainterThread(getHolder(), this);
        thread.start();
    }

    /** Clears all strokes. */
    public static void clearStrokes() {
        synchronized (strokes) {
            strokes.clear();
            strokeCount = 0;
        }
    }

    public PainterThread getThread() {
        return thread;
    }

    public void setPresetColor(int color) {
        brush.color = color;
    }

    public void setPresetSize(float size) {
        brush.setStrokeWidth(size);
    }

    public void setPresetType(int type) {
        presetType = type;
    }

    public void setBitmap(Bitmap bitmap) {
        if (thread.getBitmap() != bitmap) {
            thread.setBitmap(bitmap, false);
        }
    }

    Bitmap getHostBitmap() {
        if (getContext() instanceof PainterHost) {
            return ((PainterHost) getContext()).getOriginalBitmap();
        }
        return null;
    }

    /** Draws the strokes in effect and the one being drawn. */
    void drawStrokes(Canvas canvas) {
        synchronized (strokes) {
            for (int i = 0; i < strokeCount && i < strokes.size(); i++) {
                strokes.get(i).draw(canvas);
            }
            if (currentStroke != null) {
                currentStroke.draw(canvas);
            }
        }
    }

    /** Stops the drawing thread. */
    public void stopThread() {
        thread.quit();
    }

    /** Writes the picture with its strokes as a PNG to path, then tells callback on the main thread. */
    public void savePicture(String path, SavedCallback callback) {
        Bitmap result = thread.createResultBitmap();
        if (result == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already written
                }
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new SavedCallbackRunnable(callback));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                synchronized (strokes) {
                    currentStroke = new StrokeAction(x, y, brush.strokeWidth, brush.color, presetType);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                synchronized (strokes) {
                    if (currentStroke != null) {
                        currentStroke.addPoint(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                synchronized (strokes) {
                    if (currentStroke == null) {
                        break;
                    }
                    currentStroke.addPoint(x, y);
                    // Strokes past the count were undone; the new stroke replaces them.
                    while (strokes.size() > strokeCount) {
                        strokes.remove(strokes.size() - 1);
                    }
                    strokes.add(currentStroke);
                    strokeCount++;
                    currentStroke = null;
                }
                if (getContext() instanceof PainterHost) {
                    ((PainterHost) getContext()).setUndoEnabled(true);
                    ((PainterHost) getContext()).onImageChanged();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread.surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.surfaceReady = false;
    }
}
