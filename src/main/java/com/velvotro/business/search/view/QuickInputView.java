package com.velvotro.business.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.callback.QuickInputController;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

public class QuickInputView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, QuickInputController {
    private View leftLayout;
    private TextView wwwView;
    private TextView comView;
    private TextView slashView;
    private InputListener listener;
    private View touchView;
    private float downX;
    private float downY;

    private boolean touching = false;
    private View pressedView;

    public QuickInputView(Context context) {
        this(context, null);
    }

    public QuickInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_quick_input, this);
        leftLayout = findViewById(R.id.left_layout);
        wwwView = (TextView) findViewById(R.id.www);
        comView = (TextView) findViewById(R.id.com);
        slashView = (TextView) findViewById(R.id.slash);
        touchView = findViewById(R.id.touch_view);

        wwwView.setOnClickListener(this);
        comView.setOnClickListener(this);
        slashView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
    }

    @Override
    public final void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // An id other than the three keys leaves text null, so the listener is not called.
        String text = null;
        switch (v.getId()) {
            case R.id.www:
                text = "www.";
                break;
            case R.id.com:
                text = ".com";
                break;
            case R.id.slash:
                text = "/";
                break;
        }

        if (text != null) {
            listener.onInput(text);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on the down event keeps the gesture's later move and up events coming
            // to this listener.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touching = true;
                pressedView = viewAt(downX);
                if (pressedView != null && pressedView.isEnabled()) {
                    pressedView.setPressed(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // touching is false after a cancelling move, so that release clicks nothing and is
                // not consumed.
                if (!touching) {
                    return false;
                }

                float upX = event.getX();
                View upView = viewAt(upX);
                if (upView != null && upView.isEnabled()) {
                    upView.performClick();
                    touching = false;
                    if (pressedView != null && pressedView.isEnabled()) {
                        pressedView.setPressed(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Example: if 20 dp is 60 px, a move from x 100 to 150 keeps the tap alive, while
                // a move to 170 cancels the press.
                if (touching && Math.abs(downX - moveX) < DensityUtils.dpToPx(getContext(), 20)
                        && Math.abs(downY - moveY) < DensityUtils.dpToPx(getContext(), 20)) {
                    touching = true;
                    return true;
                }
                touching = false;
                if (pressedView != null && pressedView.isEnabled()) {
                    pressedView.setPressed(false);
                }
                // The origin moves to the point that cancelled, but touching stays false until the
                // next down event.
                downX = moveX;
                downY = moveY;
                break;
        }
        return false;
    }

    /**
     * Returns the key whose horizontal span contains x, testing www, com and slash in that order.
     * The bounds are strict, so x exactly on an edge or outside every key gives null. Example:
     * with a 100 px left layout and www at x 10, 80 wide, www matches 110 < x < 190.
     */
    private View viewAt(float x) {
        // 按钮坐标需加上左侧布局的宽度
        if ((x > leftLayout.getWidth() + wwwView.getX())
                && (x < leftLayout.getWidth() + wwwView.getX() + wwwView.getWidth())) {
            return wwwView;
        }
        if ((x > leftLayout.getWidth() + comView.getX()) && (x < leftLayout.getWidth() + comView.getX() + comView.getWidth())) {
            return comView;
        }
        if ((x > leftLayout.getWidth() + slashView.getX()) && (x < leftLayout.getWidth() + slashView.getX() + slashView.getWidth())) {
            return slashView;
        }

        return null;
    }

    @Override
    public final void show() {
        clearAnimation();
        // Fades from transparent to opaque over 500 ms after a 150 ms delay. clearAnimation first
        // drops any fade that is still running.
        final AlphaAnimation shift = new AlphaAnimation(0, 1);
        shift.setDuration(500L);
        shift.setStartOffset(150L);
        setVisibility(View.VISIBLE);
        startAnimation(shift);
    }

    @Override
    public int getTopMargin() {
        // The cast needs the parent to have supplied RelativeLayout.LayoutParams, otherwise it
        // throws ClassCastException.
        LayoutParams params = (LayoutParams) getLayoutParams();
        return params.topMargin;
    }

    @Override
    public void setTopMargin(int top) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        // Only the field changes; no layout pass is requested here.
        params.topMargin = top;
    }

    /** Applies the top margin set by setTopMargin. */
    @Override
    public void updateLayout() {
        setLayoutParams(getLayoutParams());
    }

    public interface InputListener {
        public void onInput(String text);
    }

}
