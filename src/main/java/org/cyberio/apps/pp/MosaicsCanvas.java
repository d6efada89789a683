package org.cyberio.apps.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The surface the mosaic is painted on. Its MosaicsThread is started with the view, so the thread
 * is there before any surface exists. The strokes are kept in one shared list; actionCount of them
 * are in effect (undo lowers the count).
 */
public class MosaicsCanvas extends SurfaceView implements SurfaceHolder.Callback {

    public static int actionCount;
    private static final List<DrawAction> actionPathList = new ArrayList<DrawAction>();
    private static MosaicsCanvas current;

    private final MosaicsThread thread;

    public MosaicsCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        thread = new MosaicsThread(context, getHolder());
        thread.start();
        thread.createHandler();
        current = this;
    }

    public static List getActionPathList() {
        return actionPathList;
    }

    /** Strokes past the count were undone; a new stroke replaces them. */
    public static void addAction(DrawAction action) {
        synchronized (actionPathList) {
            while (actionPathList.size() > actionCount) {
                actionPathList.remove(actionPathList.size() - 1);
            }
            actionPathList.add(action);
        }
    }

    /** Clears all strokes. */
    public static void clearStrokes() {
        synchronized (actionPathList) {
            actionPathList.clear();
            actionCount = 0;
        }
    }

    /** Asks the current canvas's thread for a new frame. */
    public static void invalidateCanvas() {
        if (current != null) {
            current.thread.draw();
        }
    }

    public MosaicsThread getThread() {
        return thread;
    }

    public void setPresetSize(float size) {
        BrushSettings brush = new BrushSettings();
        brush.setStrokeWidth(size);
        thread.setBrush(brush);
    }

    public void setBitmap(Bitmap bitmap) {
        current = this;
        thread.sendUpMessage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thread.startStroke(x, y);
                thread.sendDownMessage();
                break;
            case MotionEvent.ACTION_MOVE:
                thread.continueStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                thread.finishStroke(x, y, new RedrawCallback(this));
                thread.sendUpMessage();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        current = this;
        thread.sendUpMessage();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        thread.sendUpMessage();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
