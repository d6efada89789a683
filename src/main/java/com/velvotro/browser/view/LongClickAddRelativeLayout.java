/*
 * A RelativeLayout that, on a long press, shows a NewTabAnimation above itself in a PopupWindow
 * and passes that animation's start and end events on to an outer listener. onLongClick builds a
 * new popup each time, centred horizontally over this view and raised above it. Lifting the finger
 * after a long press tells the animation to fade out. Either animation callback dismisses the
 * popup if it is still showing and then forwards the event.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

public class LongClickAddRelativeLayout extends RelativeLayout implements
        View.OnLongClickListener, NewTabAnimation.OnLoadAnimationListener {

    private PopupWindow popupWindow;
    /**
     * Set by onLongClick and cleared on the next ACTION_UP once fadeOut is requested, so the
     * ACTION_UP of an ordinary tap does nothing here.
     */
    private boolean longPressed = false;
    private NewTabAnimation animation;
    private NewTabAnimation.OnLoadAnimationListener animationListener;

    public LongClickAddRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
    }

    public LongClickAddRelativeLayout(Context context) {
        super(context);
        setOnLongClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Only ACTION_UP is handled. Every event still reaches super, whose handling is what
            // detects the long press and calls onLongClick.
            case MotionEvent.ACTION_UP:
                if (longPressed) {
                    if (animation != null) {
                        longPressed = false;
                        animation.fadeOut();
                    }
                }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View v) {
        longPressed = true;
        // A new popup is built for each long press, replacing the previous reference.
        popupWindow = new PopupWindow(this);
        // This dimension centres the popup and offsets it vertically; the popup itself is sized by
        // WRAP_CONTENT.
        int width = (int) getResources().getDimension(R.dimen.new_tab_anim_width_height);
        popupWindow
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
        int layout = R.layout.popup_add_new_tab;
        View view = inflater.inflate(layout, null);
        animation = (NewTabAnimation) view
                .findViewById(R.id.new_tab_anim);
        animation.setOnLoadAnimationListener(this);
        popupWindow.setContentView(view);
        // A transparent background drawable is set on the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        getLocationOnScreen(location);

        // A 60 dp gap, converted to pixels, lifts the popup above the view.
        int screenHeight = DensityUtils.dpToPx(getContext(), 60.0F);

        // For a width of 200 and a view 120 wide at screen x 40, x = 40 - 40 = 0, which centres
        // the popup over the view. y is the view's top minus the 60 dp gap minus 100.
        int x = location[0] - (width - getWidth()) / 2;
        int y = location[1] - screenHeight - width / 2;
        popupWindow.showAtLocation(LongClickAddRelativeLayout.this, Gravity.NO_GRAVITY, x, y);
        // Returning true marks the long press as handled.
        return true;
    }

    public void setOnLoadAnimationListener(NewTabAnimation.OnLoadAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void onLoadAnimationEnd() {
        // Either event ends the popup, so whichever arrives first dismisses it and the other finds
        // it already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (animationListener != null) {
            animationListener.onLoadAnimationEnd();
        }
    }

    @Override
    public void onLoadAnimationStart() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (animationListener != null) {
            animationListener.onLoadAnimationStart();
        }
    }


}
