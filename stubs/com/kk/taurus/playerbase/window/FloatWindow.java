// Stand-in for playerbase's FloatWindow (com.kk.taurus.playerbase is not served): a FrameLayout
// holding a content view, shown above other windows through the WindowManager and moved by
// dragging.
package com.kk.taurus.playerbase.window;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatWindow extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private boolean windowShow;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public FloatWindow(Context context, View contentView, FloatWindowParams params) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = params.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
    }

    public boolean isWindowShow() {
        return windowShow;
    }

    public boolean show() {
        if (windowShow) {
            return true;
        }
        try {
            windowManager.addView(this, layoutParams);
            windowShow = true;
        } catch (RuntimeException e) {
            windowShow = false;
        }
        return windowShow;
    }

    public boolean close() {
        if (!windowShow) {
            return false;
        }
        windowManager.removeViewImmediate(this);
        windowShow = false;
        return true;
    }

    public void setElevationShadow(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(elevation);
        }
    }

    public void setRoundRectShape(float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundOutline(radius));
            setClipToOutline(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            downX = layoutParams.x;
            downY = layoutParams.y;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getRawX() - downRawX) > 10 || Math.abs(ev.getRawY() - downRawY) > 10;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && windowShow) {
            layoutParams.x = downX + (int) (ev.getRawX() - downRawX);
            layoutParams.y = downY + (int) (ev.getRawY() - downRawY);
            windowManager.updateViewLayout(this, layoutParams);
        }
        return true;
    }

    static final class RoundOutline extends ViewOutlineProvider {
        final float radius;

        RoundOutline(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
